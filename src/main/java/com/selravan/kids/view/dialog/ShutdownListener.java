/*
 * Receives ShutdownDialog's confirm: a time string when the switch is on, otherwise onTurnOff.
 */
package com.selravan.kids.view.dialog;

public interface ShutdownListener {
	void onSetTime(String time);
	void onTurnOff();
}
