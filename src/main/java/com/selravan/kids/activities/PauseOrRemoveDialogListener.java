package com.selravan.kids.activities;

import android.content.DialogInterface;

class PauseOrRemoveDialogListener implements DialogInterface.OnClickListener {
	final OfflineMapActivity activity;
	final String cityName;

	PauseOrRemoveDialogListener(OfflineMapActivity activity,
			String cityName) {
		this.activity = activity;
		this.cityName = cityName;
	}

	/**
	 * Item 0 calls pause and item 1 removes cityName. Each path of case 1 breaks, so it never
	 * falls into case 0.
	 */
	public void onClick(DialogInterface dialog, int which) {
		this.activity.dialog.dismiss();
		if (this.activity.mapManager != null) {
			switch (which) {
			default:
				break;
			case 1:
				try {
					this.activity.mapManager.remove(this.cityName);
					break;
				} catch (Exception e) {
					// Any exception from remove is logged and swallowed.
					e.printStackTrace();
					break;
				}
			case 0:
				this.activity.mapManager.pause();
			}
		}
	}
}
