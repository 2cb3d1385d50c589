/*
 * Stores a non-empty mobile number from the input dialog in the activity's userInfo, sends the
 * record through the presenter and shows progress; empty input is ignored.
 */
package com.selravan.kids.activities;

import com.selravan.kids.presenter.terminalinfo.InputListener;

class MobileEditCallback implements InputListener {
    final TerminalInfoActivity activity;

    MobileEditCallback(TerminalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInput(String newMobile) {
        if (!newMobile.isEmpty()) {
            activity.userInfo.mobile = newMobile;
            activity.presenter.updateTerminalInfo(activity.userInfo);
            activity.showProgress();
        }
    }
}
