/*
 * Handles a choice in the offline-map dialog. The dialog is dismissed first. For item 0 it starts
 * downloading the chosen city's map through activity.mapManager, and an AMapException is printed
 * and shown as a toast. Other items, or a null mapManager, end after the dismiss.
 */
package com.selravan.kids.activities;

import android.content.DialogInterface;

import com.amap.api.maps.AMapException;

import common.util.ToastUtil;

class OfflineMapDownloadListener implements DialogInterface.OnClickListener {

    final OfflineMapActivity activity;
    final String cityName;

    OfflineMapDownloadListener(OfflineMapActivity activity, String cityName) {
        this.activity = activity;
        this.cityName = cityName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.dialog.dismiss();
        if (activity.mapManager == null) {
            return;
        }
        switch (which) {
            case 0: // 开始下载
                try {
                    activity.mapManager.downloadByCityName(cityName);
                } catch (AMapException e) {
                    e.printStackTrace();
                    ToastUtil.show(activity, e.getMessage());
                }
                break;
        }
    }
}
