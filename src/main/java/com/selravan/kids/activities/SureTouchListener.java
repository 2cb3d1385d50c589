/*
 * Applies the edit dialog's value when the finger lifts. A non-blank trimmed entry is written to
 * the shown TextView and to the activity's user info, the activity is marked modified, and the
 * dialog closes.
 */
package com.selravan.kids.activities;

import android.view.MotionEvent;
import android.view.View;

import com.selravan.kids.R;

import common.util.ToastUtil;

class SureTouchListener implements View.OnTouchListener{

	final EditDialog dialog;
	
	SureTouchListener(EditDialog target){
		dialog = target;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			String str = dialog.activity.editText.getText().toString().trim();
			// Blank or whitespace-only input only shows a toast and leaves the dialog open.
			if (!"".equals(str)) {
				final UserInfoActivity activity = dialog.activity;
				activity.imm.hideSoftInputFromWindow(
						activity.editText.getWindowToken(), 0);
				activity.modified = true;
				dialog.valueView.setText(str);
				if (dialog.mode == EditDialog.MODE_NICKNAME) {
					activity.userInfo.name = str;
				} else {
					try {
						// If parsing fails, the stack trace is printed and age keeps its previous
						// value.
						activity.userInfo.age = Integer.parseInt(str);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				dialog.dismiss();
			} else {
				ToastUtil.show(dialog.getContext(), R.string.input_empty);
			}
		}
		return false;
	}

}
