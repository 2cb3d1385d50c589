package com.selravan.kids.activities;

import com.selravan.kids.network.socket.request.UpdateUserTerminalInfo2Params;
import com.selravan.kids.view.dialog.TextListener;

/**
 * Sends a renamed relation for the parent menu's member; unlike the white-list and friend
 * requests, no user id is passed.
 */
class FamilyMemberRelationListener implements TextListener {

    final FamilyMemberMenuListener parent;

    FamilyMemberRelationListener(FamilyMemberMenuListener parent) {
        this.parent = parent;
    }

    @Override
    public void onText(String text) {
        UpdateUserTerminalInfo2Params update = new UpdateUserTerminalInfo2Params(
                parent.activity.userKey,
                parent.activity.currentTerminal.terminalid,
                parent.member.phonenumber,
                text
        );
        parent.activity.modifyRelation(update);
    }
}
