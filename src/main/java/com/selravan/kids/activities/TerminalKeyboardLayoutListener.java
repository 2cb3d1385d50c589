/*
 * Reacts to the soft keyboard only while step is 4, detecting it from the gap between the window's
 * root height and the root view's height. When the keyboard opens, it hides the image and the nav
 * buttons, pulls the input layout down 60dp and shows save. It reverses this when the keyboard
 * closes. keyboardShown makes each change run once per transition.
 */
package com.selravan.kids.activities;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import common.util.DensityUtil;

class TerminalKeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final SetTerminalInfoActivity activity;

    TerminalKeyboardLayoutListener(SetTerminalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        int heightDiff = 0;
        // On other steps nothing is checked, and keyboardShown keeps whatever value it had.
        if (activity.step == 4) {
            // Example: 1920 minus 1300 gives 620, which is above 300, so the keyboard counts as
            // open.
            heightDiff = activity.rootView.getRootView().getHeight() - activity.rootView.getHeight();
            if (heightDiff > 300) { // if more than 300 pixels, its probably
                // a keyboard...
                if (!activity.keyboardShown) {
                    activity.hideView(activity.kidImage);
                    activity.preBtn.setVisibility(View.INVISIBLE);
                    activity.nextBtn.setVisibility(View.INVISIBLE);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity.inputLayout.getLayoutParams();
                    // A negative margin of 60dp lets the layout extend below the parent's bottom
                    // edge, for example -120 pixels at density 2.
                    params.bottomMargin = -DensityUtil.dpToPx(activity.getApplicationContext(), 60.0F);
                    activity.inputLayout.setLayoutParams(params);
                    // Save replaces the hidden next button while typing.
                    activity.saveButton.setVisibility(View.VISIBLE);
                    activity.keyboardShown = true;
                }
            } else {
                if (activity.keyboardShown) {
                    activity.showView(activity.kidImage,0L);
                    activity.preBtn.setVisibility(View.VISIBLE);
                    activity.nextBtn.setVisibility(View.VISIBLE);

                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity.inputLayout.getLayoutParams();
                    // Puts the margin back to 0 so the layout sits flush again.
                    params.bottomMargin = 0;
                    activity.inputLayout.setLayoutParams(params);
                    activity.saveButton.setVisibility(View.INVISIBLE);

                    activity.keyboardShown = false;
                }
            }
        }
    }
}
