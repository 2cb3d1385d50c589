package com.selravan.kids.activities;

import android.content.DialogInterface;

import com.amap.api.maps.AMapException;

import common.util.ToastUtil;

class CityOperationDialogListener implements DialogInterface.OnClickListener {
	final OfflineMapActivity activity;
	final String cityName;

	CityOperationDialogListener(OfflineMapActivity activity1, String paramString) {
		this.activity = activity1;
		this.cityName = paramString;
	}

	/**
	 * The dialog is dismissed first, even when mapManager is null. Item 0 removes the city and
	 * item 1 updates it; other items do nothing.
	 */
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		this.activity.dialog.dismiss();
		if (this.activity.mapManager != null) {
			switch (paramInt) {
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
				} catch (AMapException localAMapException) {
					// Update failures are logged and shown.
					localAMapException.printStackTrace();
					ToastUtil.show(activity, localAMapException.getMessage());
					break;
				}
			}
		}
	}
}
