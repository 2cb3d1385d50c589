package com.selravan.kids.network.socket.response;

/**
 * Reply to deleteterminal: ownerstatus 2 means the owner must hand the watch over first.
 */
public class DeleteTerminalResult extends BasicResult {
	public int ownerstatus;
}
