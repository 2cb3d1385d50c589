/*
 * Forwards a click on its view to editRelation on the TerminalInfoActivity_ instance given to the
 * constructor.
 */
package com.selravan.kids.activities;

import android.view.View;

class RelationClickListener implements View.OnClickListener {
    final TerminalInfoActivity_ activity;

    RelationClickListener(TerminalInfoActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.editRelation();
    }
}
