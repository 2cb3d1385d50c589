/*
 * Handles the menu for a friend entry. Button 1 opens an EditDialog whose text goes to
 * FriendUpdateListener to rename the friend. Button 2 builds a DeleteFriendParams request for the
 * friend's phoneid and passes it to FamilyActivity.deleteMember. Button 3 does nothing.
 */
package com.selravan.kids.activities;

import com.selravan.kids.bean.FamilyMember;
import com.selravan.kids.network.socket.request.DeleteFriendParams;
import com.selravan.kids.view.dialog.EditDialog;
import com.selravan.kids.view.dialog.MultiButtonCallback;

class FriendMenuListener implements MultiButtonCallback {

    final FamilyActivity activity;
    final String name;
    final FamilyMember member;

    FriendMenuListener(FamilyActivity activity, String name, FamilyMember member) {
        this.activity = activity;
        this.name = name;
        this.member = member;
    }

    @Override
    public void onButton1Click() {
        // The dialog is primed with the friend's current relation; the rename itself is sent by
        // FriendUpdateListener.
        new EditDialog(activity, name,
                (activity.watchName), new FriendUpdateListener(this), member.relation).show();
    }

    @Override
    public void onButton2Click() {
        // userId comes before userKey here; when terminalConfig is null the literal "imei" is
        // sent as the imei argument.
        DeleteFriendParams params = new DeleteFriendParams(activity.userId,
                activity.userKey, activity.currentTerminal.terminalid,
                activity.terminalConfig == null ? "imei" : activity.terminalConfig.imei, member.phoneid);
        // deleteMember takes the prepared request; its reply is handled elsewhere in
        // FamilyActivity.
        activity.deleteMember(params);
    }

    @Override
    public void onButton3Click() {

    }
}
