/*
 * Forwards a click on its view to pickHeight on the TerminalInfoActivity_ instance given to the
 * constructor.
 */
package com.selravan.kids.activities;

import android.view.View;

class HeightClickListener implements View.OnClickListener {
    final TerminalInfoActivity_ activity;

    HeightClickListener(TerminalInfoActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.pickHeight();
    }
}
