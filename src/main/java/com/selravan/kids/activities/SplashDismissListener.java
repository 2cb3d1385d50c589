/*
 * Resumes startup once the update dialog closes. It first clears updateDialogShown, which both
 * navigation methods wait on, then goes to login when needLogin is set and otherwise tries main.
 */
package com.selravan.kids.activities;

import android.content.DialogInterface;

class SplashDismissListener implements DialogInterface.OnDismissListener {
    final SplashActivity activity;

    SplashDismissListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.activity.updateDialogShown = false;
        if(this.activity.needLogin) {
            this.activity.gotoLogin();
        }
        else {
            this.activity.gotoMainIfReady();
        }
    }
}
