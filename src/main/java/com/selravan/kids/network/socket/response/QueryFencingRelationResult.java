/*
 * Holds a list of fencingid and terminalId pairs under result.
 */
package com.selravan.kids.network.socket.response;

import java.util.List;

public class QueryFencingRelationResult extends BasicResult {
	
	public List<Data> result;
	
	public static class Data{
		public String fencingid,terminalId;
	}
}
