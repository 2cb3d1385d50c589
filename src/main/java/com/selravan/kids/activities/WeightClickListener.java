/*
 * Forwards a click on its view to pickWeight on the TerminalInfoActivity_ instance given to the
 * constructor.
 */
package com.selravan.kids.activities;

import android.view.View;

class WeightClickListener implements View.OnClickListener {
    final TerminalInfoActivity_ activity;

    WeightClickListener(TerminalInfoActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.pickWeight();
    }
}
