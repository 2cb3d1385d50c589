package com.selravan.kids.activities;

import android.view.MotionEvent;
import android.view.View;

class ConfirmTouchListener implements View.OnTouchListener {
	final DeleteConfirmDialog dialog;

	ConfirmTouchListener(DeleteConfirmDialog dialog2) {
		this.dialog = dialog2;
	}

	public boolean onTouch(View paramView, MotionEvent event) {
		// Action 1 is ACTION_UP, so the clear runs once per tap. Returning false leaves the touch
		// unconsumed.
		if (event.getAction() == 1) {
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
