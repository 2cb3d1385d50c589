package com.selravan.kids.network.socket.request;

import com.selravan.kids.network.socket.response.LocusResult;

import java.lang.reflect.Type;

/**
 * Asks for a watch's track between two times (yyyyMMddHHmmss); filter 1 leaves out the positions
 * found by base station.
 */
public class LocusParams extends BasicParams {
	private String userkey;
	private String terminalid;
	private String starttime;
	private String endtime;
	private int filter;

	public LocusParams(String userkey, String terminalid, String starttime, String endtime, int filter) {
		super("locus");
		this.userkey = userkey;
		this.terminalid = terminalid;
		this.starttime = starttime;
		this.endtime = endtime;
		this.filter = filter;
	}

	@Override
	public Type getResponsePojo() {
		return LocusResult.class;
	}
}
