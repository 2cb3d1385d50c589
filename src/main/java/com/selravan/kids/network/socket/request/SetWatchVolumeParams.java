/*
 * Builds the "setwatchvolume" request. The constructor does not check the levels, so any int is
 * sent as given, and the reply is read as BasicResult.
 */
package com.selravan.kids.network.socket.request;

/**
 * Ring and call volume levels, 0 to 2.
 */
public class SetWatchVolumeParams extends BasicParams {
	private String userkey, userid, terminalid;
	private int ring_vol, call_vol;

	public SetWatchVolumeParams(String userkey, String userid, String terminalid, int ring_vol, int call_vol) {
		super("setwatchvolume");
		this.userkey = userkey;
		this.userid = userid;
		this.terminalid = terminalid;
		this.ring_vol = ring_vol;
		this.call_vol = call_vol;
	}
}
