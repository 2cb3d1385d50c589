/*
 * Handles the download-or-remove dialog for one city, always dismissing the dialog first. Item 0
 * pauses the manager and starts downloading cityName, and item 1 removes that city.
 */
package com.selravan.kids.activities;

import android.content.DialogInterface;

import com.amap.api.maps.AMapException;

import common.util.ToastUtil;

class DownloadOrRemoveDialogListener implements DialogInterface.OnClickListener {
	final OfflineMapActivity activity;
	final String cityName;

	DownloadOrRemoveDialogListener(OfflineMapActivity activity,
			String cityName) {
		this.activity = activity;
		this.cityName = cityName;
	}

	public void onClick(DialogInterface dialog, int which) {
		this.activity.dialog.dismiss();
		if (this.activity.mapManager != null) {
			switch (which) {
			default:
				break;
			case 1:
				try {
					this.activity.mapManager.remove(this.cityName);
					// A remove ends here whether it succeeds or throws, and never goes on to the
					// download below.
					break;
				} catch (Exception e) {
					e.printStackTrace();
					break;
				}
			case 0:
				try {
					this.activity.mapManager.pause();
					this.activity.mapManager.downloadByCityName(this.cityName);
				} catch (AMapException e) {
					e.printStackTrace();
					ToastUtil.show(activity, e.getMessage());
				}
			}
		}
	}
}
