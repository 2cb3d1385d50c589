/*
 * Click handler for the PhotoPickDialog cancel button; it closes the dialog without calling either
 * PhotoPickCallback method.
 */
package com.selravan.kids.view.dialog;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

	final PhotoPickDialog dialog;

	CloseClickListener(PhotoPickDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
