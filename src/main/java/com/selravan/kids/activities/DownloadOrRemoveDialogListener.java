package com.selravan.kids.activities;

import android.content.DialogInterface;

import com.amap.api.maps.AMapException;

import common.util.ToastUtil;

class DownloadOrRemoveDialogListener implements DialogInterface.OnClickListener {
	final OfflineMapActivity activity;
	final String cityName;

	DownloadOrRemoveDialogListener(OfflineMapActivity activity1,
			String paramString) {
		this.activity = activity1;
		this.cityName = paramString;
	}

	/**
	 * Item 0 pauses and then downloads cityName, and item 1 removes it. The dialog is dismissed
	 * before either.
	 */
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		this.activity.dialog.dismiss();
		if (this.activity.mapManager != null) {
			switch (paramInt) {
			default:
				break;
			case 1:
				try {
					this.activity.mapManager.remove(this.cityName);
					break;
				} catch (Exception localException2) {
					localException2.printStackTrace();
					break;
				}
			case 0:
				try {
					// Same pause-then-download order as ChildClickListener. Failures are only
					// logged.
					this.activity.mapManager.pause();
					this.activity.mapManager.downloadByCityName(this.cityName);
				} catch (AMapException localException1) {
					localException1.printStackTrace();
					ToastUtil.show(activity, localException1.getMessage());
				}
			}
		}
	}
}
