/*
 * Receives the name, pinyin and phone number confirmed in a contact dialog.
 */
package com.selravan.kids.view.dialog;

public interface ContactEditCallback {
	public abstract void onResult(String name, String pinyin, String phoneNumber);
}
