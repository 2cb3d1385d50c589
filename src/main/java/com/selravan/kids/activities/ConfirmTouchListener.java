package com.selravan.kids.activities;

import android.view.MotionEvent;
import android.view.View;

class ConfirmTouchListener implements View.OnTouchListener {
	final DeleteConfirmDialog dialog;

	ConfirmTouchListener(DeleteConfirmDialog dialog2) {
		this.dialog = dialog2;
	}

	public boolean onTouch(View v, MotionEvent event) {
		// The clear runs once per tap, on release. Returning false leaves the touch unconsumed.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			this.dialog.dismiss();
			if (this.dialog.activity.listMode == 1) {
				this.dialog.activity
						.deleteMessages(this.dialog.activity.terminalMessages);
				return false;
			} else {
				this.dialog.activity
						.deleteMessages(this.dialog.activity.userMessages);
			}
		}
		return false;
	}
}
