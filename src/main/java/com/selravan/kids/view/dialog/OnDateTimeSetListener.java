/*
 * Callback for a picked date and time; BirthdayPickerDialog passes a 1-based month.
 */
package com.selravan.kids.view.dialog;

public interface OnDateTimeSetListener {
	public void onDateTimeSet(int year, int month, int day, int hour, int minute);

}
