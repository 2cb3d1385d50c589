/*
 * Reply type for addterminal. It holds the owner phone, the terminal ids and the confirmstate and
 * isOwner ints under result.
 */
package com.selravan.kids.network.socket.response;

public class AddTerminalResult extends BasicResult {
	public Result result;

	public static class Result {
		public String ownerphone, terminalid;
		public int confirmstate, isOwner;
		public String userterminalid;
	}
}
