/*
 * Re-enables the map activity's locusButton when its popup window is dismissed, so the button can
 * be used again.
 */
package com.selravan.kids.activities;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {

    final LocusMapActivity activity;

    PopupDismissListener(LocusMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.locusButton.setEnabled(true);
    }

}
