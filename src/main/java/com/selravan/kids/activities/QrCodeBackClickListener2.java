/*
 * Forwards a click to the activity's onBackClick, which finishes the screen.
 */
package com.selravan.kids.activities;

import android.view.View;

class QrCodeBackClickListener2 implements View.OnClickListener {
    final QRCodeActivity_ activity;

    QrCodeBackClickListener2(QRCodeActivity_ paramQRCodeActivity_) {
        this.activity = paramQRCodeActivity_;
    }

    public void onClick(View v) {
        this.activity.onBackClick();
    }
}
