/*
 * Handles the camera button of PhotoPickDialog. When a touch ends, it calls the dialog's onCamera
 * callback if external storage is mounted, otherwise it shows a storage toast. It closes the
 * dialog in both cases.
 */
package com.selravan.kids.view.dialog;

import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;

import com.selravan.kids.R;

import common.util.ToastUtil;

class CameraTouchListener implements View.OnTouchListener {

	final PhotoPickDialog dialog;
	CameraTouchListener(PhotoPickDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				if (dialog.callback != null)
					dialog.callback.onCamera();
			} else {
				ToastUtil.show(dialog.getContext(), R.string.check_sdcard);
			}
			dialog.dismiss();
		}
		return false;
	}
}
