/*
 * Dialog callback that does nothing on confirm or on cancel.
 */
package com.selravan.kids.activities;

import com.selravan.kids.view.dialog.WeightCallback;

class NoopCallback implements WeightCallback {

    final MainActivity activity;

    NoopCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {

    }

    @Override
    public void onCancel() {

    }
}
