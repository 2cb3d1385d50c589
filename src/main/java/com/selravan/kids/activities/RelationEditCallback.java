/*
 * Stores a non-empty relation text from the input dialog in the activity's userInfo, sends the
 * whole record through the presenter and shows progress; empty input is ignored.
 */
package com.selravan.kids.activities;

import com.selravan.kids.presenter.terminalinfo.InputListener;

class RelationEditCallback implements InputListener {
    final TerminalInfoActivity activity;

    RelationEditCallback(TerminalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInput(String newRelation) {
        if (!newRelation.isEmpty()) {
            activity.userInfo.relation = newRelation;
            activity.presenter.updateTerminalInfo(activity.userInfo);
            activity.showProgress();
        }
    }
}
