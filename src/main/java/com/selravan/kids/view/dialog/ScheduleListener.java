/*
 * Callback pair for cancelling or for confirming a time given as a string.
 */
package com.selravan.kids.view.dialog;

public interface ScheduleListener {
	void onCancel();
	void onSchedule(String time);
}
