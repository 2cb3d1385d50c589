/*
 * Forwards a click on its view to pickBirthday on the TerminalInfoActivity_ instance given to the
 * constructor.
 */
package com.selravan.kids.activities;

import android.view.View;

class BirthdayClickListener implements View.OnClickListener {
    final TerminalInfoActivity_ activity;

    BirthdayClickListener(TerminalInfoActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.pickBirthday();
    }
}
