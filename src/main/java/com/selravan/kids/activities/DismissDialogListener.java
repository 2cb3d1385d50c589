/*
 * Click handler that only dismisses the dialog it was built with; onClick never uses the stored
 * activity.
 */
package com.selravan.kids.activities;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {
	final FamilySettingActivity activity;
	final Dialog dialog;
	
	DismissDialogListener(FamilySettingActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
