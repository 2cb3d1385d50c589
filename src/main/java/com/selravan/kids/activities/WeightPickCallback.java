/*
 * On confirm, reads the weight back from the activity's weight view, clamps it to 5 to 185 and
 * sends the updated record through the presenter; cancel does nothing.
 */
package com.selravan.kids.activities;

import com.selravan.kids.view.dialog.WeightCallback;

class WeightPickCallback implements WeightCallback {
    final TerminalInfoActivity activity;

    WeightPickCallback(TerminalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        String ho = activity.weightTv.getText().toString().trim();
        // Text without the "kg" suffix, such as the not-set hint, skips the update; "200kg" parses
        // to 200 and is clamped to 185.
        if (ho.endsWith("kg")) {
            int weight = Integer.parseInt(ho.substring(0, ho.length() - 2));
            if (weight < 5) weight = 5;
            if (weight > 185) weight = 185;
            activity.userInfo.weight = weight;
            activity.presenter.updateTerminalInfo(activity.userInfo);
            activity.showProgress();
        }
    }

    @Override
    public void onCancel() {

    }
}
