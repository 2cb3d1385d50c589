/*
 * Forwards a click on its view to pickGender on the TerminalInfoActivity_ instance given to the
 * constructor.
 */
package com.selravan.kids.activities;

import android.view.View;

class GenderClickListener implements View.OnClickListener {
    final TerminalInfoActivity_ activity;

    GenderClickListener(TerminalInfoActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.pickGender();
    }
}
