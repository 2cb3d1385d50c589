/*
 * Forwards a click on its view to editMobile on the TerminalInfoActivity_ instance given to the
 * constructor.
 */
package com.selravan.kids.activities;

import android.view.View;

class MobileClickListener implements View.OnClickListener {
    final TerminalInfoActivity_ activity;

    MobileClickListener(TerminalInfoActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.editMobile();
    }
}
