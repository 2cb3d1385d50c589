/*
 * Click handler for baiduButton: reports a fixed package name to the dialog's MapSelectListener,
 * then dismisses the dialog.
 */
package com.selravan.kids.view.dialog;

import android.view.View;

class BaiduClickListener implements  android.view.View.OnClickListener{
    NaviAppDialog dialog;

    BaiduClickListener(NaviAppDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.listener.onMapSelected("com.baidu.BaiduMap");

        dialog.dismiss();
    }
}
