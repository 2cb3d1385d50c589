package com.selravan.kids.bean;

/**
 * One silence window of today, both ends as HHmm numbers (08:30 is 830).
 */
public class SilenceTime {
	public int start;
	public int end;

	public SilenceTime(int start, int end) {
		this.start = start;
		this.end = end;
	}
}
