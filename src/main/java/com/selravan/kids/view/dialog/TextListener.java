/*
 * Callback that receives a single text value.
 */
package com.selravan.kids.view.dialog;

public interface TextListener {
	void onText(String text);
}
