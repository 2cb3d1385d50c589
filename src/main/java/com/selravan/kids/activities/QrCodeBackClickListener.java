package com.selravan.kids.activities;

import android.view.View;

/**
 * Back-button handler that finishes the QR scan activity when clicked, with no other steps.
 */
class QrCodeBackClickListener implements View.OnClickListener {

    final QrCodeScanActivity activity;

    QrCodeBackClickListener(QrCodeScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
