/*
 * One method for each MultiButtonDialog button, each called before the dialog dismisses.
 */
package com.selravan.kids.view.dialog;

public interface MultiButtonCallback {
	void onButton1Click();
	void onButton2Click();
	void onButton3Click();
}
