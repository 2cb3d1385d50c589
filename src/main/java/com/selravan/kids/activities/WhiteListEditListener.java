/*
 * Takes the values confirmed in the white-list contact dialog and sends them as an
 * UpdateWhiteListParams request through FamilyActivity.modifyMember, keyed by the member's
 * phoneid.
 */
package com.selravan.kids.activities;

import com.selravan.kids.network.socket.request.UpdateWhiteListParams;
import com.selravan.kids.view.dialog.ContactEditCallback;

class WhiteListEditListener implements ContactEditCallback {

    final WhiteListMenuListener parent;

    WhiteListEditListener(WhiteListMenuListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(String phone, String relation, String number) {
        // The callback's number goes before its phone in the request, followed by the member's
        // phoneid; relation is not passed.
        UpdateWhiteListParams params = new UpdateWhiteListParams(
                parent.activity.userKey,
                parent.activity.userId,
                parent.activity.currentTerminal.terminalid,
                number,
                phone,
                parent.member.phoneid
        );

        parent.activity.modifyMember(params);
    }
}
