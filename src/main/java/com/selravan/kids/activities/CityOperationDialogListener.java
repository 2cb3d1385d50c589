/*
 * Handles the city menu dialog by always dismissing it first. If a map manager exists, item 0
 * removes the named city's offline map and item 1 updates it; other items do nothing.
 */
package com.selravan.kids.activities;

import android.content.DialogInterface;

import com.amap.api.maps.AMapException;

import common.util.ToastUtil;

class CityOperationDialogListener implements DialogInterface.OnClickListener {
	final OfflineMapActivity activity;
	final String cityName;

	CityOperationDialogListener(OfflineMapActivity activity, String cityName) {
		this.activity = activity;
		this.cityName = cityName;
	}

	public void onClick(DialogInterface dialog, int which) {
		// Dismissal comes before the null check, so the dialog closes even when mapManager is
		// null.
		this.activity.dialog.dismiss();
		if (this.activity.mapManager != null) {
			switch (which) {
			default:
				break;
			case 0:
				this.activity.mapManager.remove(this.cityName);
				break;
			case 1:
				try {
					this.activity.mapManager
							.updateOfflineCityByName(this.cityName);
					break;
				} catch (AMapException e) {
					// Update failures are logged and shown.
					e.printStackTrace();
					ToastUtil.show(activity, e.getMessage());
					break;
				}
			}
		}
	}
}
