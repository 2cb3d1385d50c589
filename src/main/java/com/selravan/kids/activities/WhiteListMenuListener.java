/*
 * Handles the menu for a white-list entry. Button 1 opens a ContactEditDialog filled with the
 * entry's relation and number, and its result goes to WhiteListEditListener. Button 2 builds a
 * DeleteWhiteListParams request and passes it to FamilyActivity.deleteMember. Button 3 does
 * nothing.
 */
package com.selravan.kids.activities;

import com.selravan.kids.bean.FamilyMember;
import com.selravan.kids.network.socket.request.DeleteWhiteListParams;
import com.selravan.kids.view.dialog.ContactEditDialog;
import com.selravan.kids.view.dialog.MultiButtonCallback;

class WhiteListMenuListener implements MultiButtonCallback {
    final FamilyActivity activity;
    final FamilyMember member;
    final String name;

    WhiteListMenuListener(FamilyActivity activity, FamilyMember member, String name) {
        this.activity = activity;
        this.member = member;
        this.name = name;
    }

    @Override
    public void onButton1Click() {
        // The dialog is kept in activity.addMemberDialog, so opening it replaces any dialog held
        // in that field.
        activity.addMemberDialog = new ContactEditDialog(activity, new WhiteListEditListener(this), activity.inputMethodManager,
                activity.watchName, name);
        activity.addMemberDialog.show();
        // The fields are filled only after show(), with the entry's current relation and phone
        // number as the starting values.
        activity.addMemberDialog.fillFields(member.relation, member.phonenumber);
    }

    @Override
    public void onButton2Click() {
        // The entry is removed by phoneid, with userKey before userId.
        DeleteWhiteListParams deleteWhiteListParams = new DeleteWhiteListParams(
                activity.userKey,
                activity.userId,
                activity.currentTerminal.terminalid,
                member.phoneid
        );

        // deleteMember receives the prepared request; the reply goes to the handling set up in
        // FamilyActivity.
        activity.deleteMember(deleteWhiteListParams);
    }

    @Override
    public void onButton3Click() {

    }
}
