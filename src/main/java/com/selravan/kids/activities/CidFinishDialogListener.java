/*
 * Dialog callback for AddWatchWithCidActivity: confirming finishes the activity, while cancelling
 * does nothing and leaves it open.
 */
package com.selravan.kids.activities;

import com.selravan.kids.view.dialog.WeightCallback;

class CidFinishDialogListener implements WeightCallback {
    final AddWatchWithCidActivity activity;

    CidFinishDialogListener(AddWatchWithCidActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        this.activity.finish();
    }
}
