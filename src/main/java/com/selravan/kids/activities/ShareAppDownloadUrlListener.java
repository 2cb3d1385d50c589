/*
 * Fills the share screen from the download URL response. Code 0 with a non-empty URL sets the app
 * name, a scan prompt and a QR code of the URL. An empty URL, any other code or a network error
 * shows in_progress in the name text instead.
 */
package com.selravan.kids.activities;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.selravan.kids.R;
import com.selravan.kids.network.NetworkListener;
import com.selravan.kids.network.socket.response.GetDownloadUrlResult;
import com.google.zxing.WriterException;

import common.qrcode.QRCodeEncoder;

class ShareAppDownloadUrlListener implements NetworkListener {
    final ShareAppActivity activity;

    ShareAppDownloadUrlListener(ShareAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        GetDownloadUrlResult result = (GetDownloadUrlResult) data;
        handleDownloadUrlResult(result);
    }

    @Override
    public void onError(VolleyError error) {
        activity.appNameText.setText(activity.getString(R.string.in_progress));
    }

    public void handleDownloadUrlResult(GetDownloadUrlResult result) {
        if (result.code == 0) {
            // TextUtils.isEmpty is true for both null and "".
            if (TextUtils.isEmpty(result.result.url)) {
                activity.appNameText.setText(activity.getString(R.string.in_progress));
            } else {
                activity.appNameText.setText(activity.getResources().getString(R.string.app_name));
                activity.descText.setText(activity.getResources().getString(R.string.scan_for_download));
                // If encoding fails, the stack trace is printed and the image stays unchanged,
                // though both texts have already been set.
                try {
                    activity.qrCodeImage.setImageBitmap(QRCodeEncoder.encode(result.result.url));
                } catch (WriterException e) {
                    e.printStackTrace();
                }
            }
        } else {
            activity.appNameText.setText(activity.getString(R.string.in_progress));
        }
    }
}
