/*
 * Handles the album button of PhotoPickDialog. When a touch ends, it calls the dialog's onAlbum
 * callback if external storage is mounted, otherwise it shows a storage toast. It closes the
 * dialog in both cases.
 */
package com.selravan.kids.view.dialog;

import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;

import com.selravan.kids.R;

import common.util.ToastUtil;

class AlbumTouchListener implements View.OnTouchListener {
	final PhotoPickDialog dialog;
	AlbumTouchListener(PhotoPickDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				if (dialog.callback != null)
					dialog.callback.onAlbum();
			} else {
				ToastUtil.show(dialog.getContext(), R.string.check_sdcard);
			}
			dialog.dismiss();
		}
		// Returning false leaves the touch unconsumed, so the button's own press handling still
		// runs.
		return false;
	}
}
