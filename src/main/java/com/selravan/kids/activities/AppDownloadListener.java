/*
 * Answers an update prompt for a new app version. onUpdate builds an intent on the application
 * context for DownloadAppIntentService, passes the lookup result's url as the "url" extra, and
 * starts that service through the activity. onIgnore leaves everything as it is.
 */
package com.selravan.kids.activities;

import android.content.Intent;

import com.selravan.kids.component.DownloadAppIntentService;
import com.selravan.kids.network.socket.response.GetNewAppResult;
import com.selravan.kids.view.dialog.UpdateListener;

class AppDownloadListener implements UpdateListener {

    final AppSettingActivity activity;
    final GetNewAppResult result;

    AppDownloadListener(AppSettingActivity activity, GetNewAppResult result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void onIgnore() {

    }

    @Override
    public void onUpdate() {
        Intent intent = new Intent(activity.getApplicationContext(), DownloadAppIntentService.class);
        intent.putExtra("url", result.result.url);
        activity.startService(intent);
    }

}
