/*
 * Sends the new name typed for a friend. It wraps the text in an UpdateFriendParams request keyed
 * by the friend's phoneid and hands it to FamilyActivity.modifyMember.
 */
package com.selravan.kids.activities;

import com.selravan.kids.network.socket.request.UpdateFriendParams;
import com.selravan.kids.view.dialog.TextListener;

class FriendUpdateListener implements TextListener {

    final FriendMenuListener parent;

    FriendUpdateListener(FriendMenuListener parent) {
        this.parent = parent;
    }

    @Override
    public void onText(String text) {
        // The arguments follow the same layout as the friend delete request: userId before
        // userKey, then the terminal id, then the config imei or the literal "imei" when no config
        // is loaded, then the phoneid and the text.
        UpdateFriendParams params = new UpdateFriendParams(
                parent.activity.userId,
                parent.activity.userKey,
                parent.activity.currentTerminal.terminalid,
                parent.activity.terminalConfig != null ? parent.activity.terminalConfig.imei : "imei",
                parent.member.phoneid, text);

        parent.activity.modifyMember(params);
    }
}
