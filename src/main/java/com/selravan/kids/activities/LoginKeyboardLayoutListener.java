/*
 * Checks for the soft keyboard on each layout pass by comparing the window root's height with
 * rootView's height. It then compacts or restores the login layout. activity.keyboardVisible
 * records which layout is applied, so each change runs once per transition rather than on every
 * pass.
 */
package com.selravan.kids.activities;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

class LoginKeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final LoginActivity activity;

    LoginKeyboardLayoutListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // Example: a root 1920 px tall and a rootView of 1100 px give 820, above the 300 px
        // threshold, so the keyboard counts as shown; a difference of 300 or less counts as
        // hidden.
        int heightDiff = activity.rootView.getRootView().getHeight() - activity.rootView.getHeight();
        if (heightDiff > 300) {//说明键盘弹出
            // Compacting sets the logo, username and button top margins to marginSmall and hides
            // the app name to free space.
            if (!activity.keyboardVisible) {
                LinearLayout.LayoutParams logoParams = (LinearLayout.LayoutParams) activity.logoView.getLayoutParams();
                logoParams.topMargin = activity.marginSmall;
                activity.logoView.setLayoutParams(logoParams);
                activity.appNameTextView.setVisibility(View.GONE);

                LinearLayout.LayoutParams usernameParams = (LinearLayout.LayoutParams) activity.inputUsernameLayout.getLayoutParams();
                usernameParams.topMargin = activity.marginSmall;
                activity.inputUsernameLayout.setLayoutParams(usernameParams);

                LinearLayout.LayoutParams loginParams = (LinearLayout.LayoutParams) activity.loginButton.getLayoutParams();
                loginParams.topMargin = activity.marginSmall;
                activity.loginButton.setLayoutParams(loginParams);
                activity.keyboardVisible = true;
            }
        } else {
            if (activity.keyboardVisible) {
                // While a progress indicator shows, restoring is put off. keyboardVisible stays
                // true, so a later layout pass with no progress showing does the restore.
                if (!activity.isProgressShowing()) {
                    LinearLayout.LayoutParams logoParams = (LinearLayout.LayoutParams) activity.logoView.getLayoutParams();
                    logoParams.topMargin = activity.marginLarge;
                    activity.logoView.setLayoutParams(logoParams);
                    activity.appNameTextView.setVisibility(View.VISIBLE);

                    LinearLayout.LayoutParams usernameParams = (LinearLayout.LayoutParams) activity.inputUsernameLayout.getLayoutParams();
                    usernameParams.topMargin = activity.marginMedium;
                    activity.inputUsernameLayout.setLayoutParams(usernameParams);

                    LinearLayout.LayoutParams loginParams = (LinearLayout.LayoutParams) activity.loginButton.getLayoutParams();
                    // The button's restored margin is twice marginSmall; the compact layout used
                    // marginSmall alone.
                    loginParams.topMargin = activity.marginSmall * 2;
                    activity.loginButton.setLayoutParams(loginParams);
                    activity.keyboardVisible = false;
                }
            }
        }
    }
}
