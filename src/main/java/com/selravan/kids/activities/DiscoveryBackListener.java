/*
 * Handles the title-bar back icon for the discovery screen. It goes back one page in the WebView
 * while history exists and closes the screen otherwise.
 */
package com.selravan.kids.activities;

import android.view.View;

class DiscoveryBackListener implements View.OnClickListener {
    final DiscoveryActivity activity;

    DiscoveryBackListener(DiscoveryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.webView.canGoBack())
            activity.webView.goBack();
        else
            activity.finish();
    }
}
