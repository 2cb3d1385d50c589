/*
 * Receives the confirmed text as a single name string.
 */
package com.selravan.kids.view.dialog;

public interface OnInputConfirmedListener {
	public abstract void onConfirm(String name);
}
