package com.selravan.kids.activities;

import android.content.DialogInterface;

class PauseOrRemoveDialogListener implements DialogInterface.OnClickListener {
	final OfflineMapActivity activity;
	final String fileName;

	PauseOrRemoveDialogListener(OfflineMapActivity activity1,
			String paramString) {
		this.activity = activity1;
		this.fileName = paramString;
	}

	/**
	 * Item 0 calls pause and item 1 removes fileName. Each path of case 1 breaks, so it never
	 * falls into case 0.
	 */
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		this.activity.dialog.dismiss();
		if (this.activity.mapManager != null) {
			switch (paramInt) {
			default:
				break;
			case 1:
				try {
					this.activity.mapManager.remove(this.fileName);
					break;
				} catch (Exception localException2) {
					// Any exception from remove is logged and swallowed.
					localException2.printStackTrace();
					break;
				}
			case 0:
				this.activity.mapManager.pause();
			}
		}
	}
}
