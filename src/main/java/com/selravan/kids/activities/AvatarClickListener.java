/*
 * Forwards a click on its view to showAvatarDialog on the TerminalInfoActivity_ instance given to
 * the constructor.
 */
package com.selravan.kids.activities;

import android.view.View;

class AvatarClickListener implements View.OnClickListener {
    final TerminalInfoActivity_ activity;

    AvatarClickListener(TerminalInfoActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showAvatarDialog();
    }
}
