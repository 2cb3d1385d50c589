/*
 * Forwards a click on its view to goBack on the TerminalInfoActivity_ instance given to the
 * constructor.
 */
package com.selravan.kids.activities;

import android.view.View;

class BackClickListener2 implements View.OnClickListener {
    final TerminalInfoActivity_ activity;

    BackClickListener2(TerminalInfoActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.goBack();
    }
}
