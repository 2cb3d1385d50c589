/*
 * Stores a non-empty name from the input dialog in the activity's userInfo, sends the record
 * through the presenter and shows progress; empty input is ignored.
 */
package com.selravan.kids.activities;

import com.selravan.kids.presenter.terminalinfo.InputListener;

class NameEditCallback implements InputListener {
    final TerminalInfoActivity activity;

    NameEditCallback(TerminalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInput(String newName) {
        if (!newName.isEmpty()) {
            activity.userInfo.name = newName;
            activity.presenter.updateTerminalInfo(activity.userInfo);
            activity.showProgress();
        }
    }
}
