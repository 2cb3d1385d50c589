/*
 * Forwards a click on its view to editName on the TerminalInfoActivity_ instance given to the
 * constructor.
 */
package com.selravan.kids.activities;

import android.view.View;

class NameClickListener implements View.OnClickListener {
    final TerminalInfoActivity_ activity;

    NameClickListener(TerminalInfoActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.editName();
    }
}
