/*
 * On confirm, reads the height back from the activity's height view, clamps it to 30 to 200 and
 * sends the updated record through the presenter; cancel does nothing.
 */
package com.selravan.kids.activities;

import com.selravan.kids.view.dialog.WeightCallback;

class HeightPickCallback implements WeightCallback {
    final TerminalInfoActivity activity;

    HeightPickCallback(TerminalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        String ho = activity.heightTv.getText().toString().trim();
        // Text without the "cm" suffix, such as the not-set hint, skips the update; "250cm" parses
        // to 250 and is clamped to 200.
        if (ho.endsWith("cm")) {
            int height = Integer.parseInt(ho.substring(0, ho.length() - 2));
            if (height < 30) height = 30;
            if (height > 200) height = 200;
            activity.userInfo.height = height;
            activity.presenter.updateTerminalInfo(activity.userInfo);
            activity.showProgress();
        }
    }

    @Override
    public void onCancel() {

    }
}
