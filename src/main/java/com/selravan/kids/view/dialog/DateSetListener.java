/*
 * Receives the year, month, day, hour and minute picked in DateWheelDialog.
 */
package com.selravan.kids.view.dialog;

public interface DateSetListener {
	public abstract void onDateSet(int i, int j, int k, int h, int m);
}
