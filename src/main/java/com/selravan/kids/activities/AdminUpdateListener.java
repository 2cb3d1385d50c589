/*
 * Turns the relation text confirmed in the admin EditDialog into an UpdateUserTerminalInfo2Params
 * request built from the activity's user key, the current terminal id and the member's phone
 * number. It then hands the request to FamilyActivity.modifyRelation.
 */
package com.selravan.kids.activities;

import com.selravan.kids.network.socket.request.UpdateUserTerminalInfo2Params;
import com.selravan.kids.view.dialog.TextListener;

class AdminUpdateListener implements TextListener {
    final AdminMemberMenuListener parent;

    AdminUpdateListener(AdminMemberMenuListener parent) {
        this.parent = parent;
    }

    @Override
    public void onText(String text) {
        // The member's phone number identifies whose relation changes, and the entered text
        // becomes the new relation value.
        UpdateUserTerminalInfo2Params update = new UpdateUserTerminalInfo2Params(
                parent.activity.userKey,
                parent.activity.currentTerminal.terminalid,
                parent.member.phonenumber,
                text
        );
        parent.activity.modifyRelation(update);
    }
}
