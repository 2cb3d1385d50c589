/*
 * Answers the update dialog's choice. Ignoring does nothing, while updating starts
 * DownloadAppIntentService with the reported download URL under the "url" extra; navigation after
 * the dialog closes is left to SplashDismissListener.
 */
package com.selravan.kids.activities;

import android.content.Intent;

import com.selravan.kids.component.DownloadAppIntentService;
import com.selravan.kids.network.socket.response.GetNewAppResult;
import com.selravan.kids.view.dialog.UpdateListener;

class DownloadCallback implements UpdateListener {
    final SplashActivity activity;
    final GetNewAppResult result;

    DownloadCallback(SplashActivity activity,GetNewAppResult result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void onIgnore() {}

    @Override
    public void onUpdate() {
        Intent intent = new Intent(activity.getApplicationContext(), DownloadAppIntentService.class);
        intent.putExtra("url", result.result.url);
        activity.startService(intent);
    }
}
