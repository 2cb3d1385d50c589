/*
 * Handles the splash screen's new-version check. A dialog appears only for code 0 with a non-null
 * URL; errors and other replies are ignored, so startup goes on as if there were no update.
 */
package com.selravan.kids.activities;

import com.android.volley.VolleyError;
import com.selravan.kids.network.NetworkListener;
import com.selravan.kids.network.socket.response.GetNewAppResult;

class NewAppListener implements NetworkListener {
    final SplashActivity splashActivity;

    NewAppListener(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    public void handleNewAppResult(GetNewAppResult result) {
        if(result.code == 0) {
            if(result.result.url != null) {
                // The flag is set before the dialog shows, so SplashActivity's timed navigation
                // holds off while the dialog is up.
                this.splashActivity.updateDialogShown = true;
                this.splashActivity.showUpdateDialog(result);
            }
        }
    }

    @Override
    public void onError(VolleyError error) {
    }

    @Override
    public void onSuccess(Object response) {
        this.handleNewAppResult(((GetNewAppResult)response));
    }
}
