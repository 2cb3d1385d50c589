package com.selravan.kids.network.socket.response;

/**
 * One entry of an hourly or daily step list.
 */
public class StepItem {
	public int index;
	public String time;
	public int stepcount;
}
