/*
 * Detects the soft keyboard during registration by comparing the window's root height with the
 * root view's height on every layout pass. sentFlag makes each padding change happen once per
 * transition.
 */
package com.selravan.kids.activities;

import android.view.ViewTreeObserver;

import common.util.DensityUtil;

class RegisterKeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final RegisterActivity activity;

    RegisterKeyboardLayoutListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {

        // Example: a root height of 1920 and a view height of 1200 give 720, so the keyboard is
        // treated as open.
        int heightDiff = activity.rootView.getRootView().getHeight() - activity.rootView.getHeight();
        if (heightDiff > 100) { // if more than 100 pixels, its probably a keyboard...
            // sentFlag means the padding has already been removed, so repeated layouts while the
            // keyboard stays open change nothing.
            if (!activity.sentFlag) {
                activity.rootView.setPadding(0, 0, 0, 0);
                activity.sentFlag = true;
            }
        } else {
            if(activity.sentFlag)
            {
                // Restores the 20dp bottom padding once the keyboard is gone.
                activity.rootView.setPadding(0, 0, 0, DensityUtil.dpToPx(activity,20.0F));
                activity.sentFlag = false;
            }
        }
    }
}
