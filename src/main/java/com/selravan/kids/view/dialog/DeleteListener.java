/*
 * Receives the confirmation from ClearConfirmDialog, with that dialog's message flag and id.
 */
package com.selravan.kids.view.dialog;

public interface DeleteListener {
	void onDelete(boolean simpleMessage,int messageId);
}
