/*
 * Notified through onConfirm when WeightDialog's confirm button is used.
 */
package com.selravan.kids.view.dialog;

public interface WeightCallback {
	void onConfirm();
	void onCancel();
}
