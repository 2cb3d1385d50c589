/*
 * Forwards a click on its view to openQrCode on the TerminalInfoActivity_ instance given to the
 * constructor.
 */
package com.selravan.kids.activities;

import android.view.View;

class QrCodeClickListener implements View.OnClickListener {
    final TerminalInfoActivity_ activity;

    QrCodeClickListener(TerminalInfoActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openQrCode();
    }
}
