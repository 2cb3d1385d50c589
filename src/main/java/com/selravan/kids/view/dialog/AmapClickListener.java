/*
 * Click handler for amapButton: re-enables baiduButton, reports a fixed package name to the
 * dialog's MapSelectListener, then closes the dialog.
 */
package com.selravan.kids.view.dialog;

import android.view.View;

class AmapClickListener implements  android.view.View.OnClickListener{
    NaviAppDialog dialog;

    AmapClickListener(NaviAppDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        dialog.baiduButton.setEnabled(true);

        dialog.listener.onMapSelected("com.autonavi.minimap");

        dialog.dismiss();
    }
}
