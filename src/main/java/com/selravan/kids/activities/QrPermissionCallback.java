package com.selravan.kids.activities;

import rx.functions.Action1;

/**
 * Rx callback for QrCodeScanActivity's camera permission request; it passes the granted flag on to
 * handleResult.
 */
class QrPermissionCallback implements Action1<Boolean> {

    final QrCodeScanActivity activity;

    QrPermissionCallback(QrCodeScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Boolean granted) {
        handleResult(granted);
    }

    public void handleResult(Boolean granted) {
    }
}
