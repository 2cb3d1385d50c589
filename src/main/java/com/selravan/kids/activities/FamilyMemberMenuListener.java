/*
 * Handles the three-button menu for an ordinary family member. The buttons call the member, open
 * an EditDialog to rename the member's relation (saved through FamilyMemberRelationListener), or
 * start an SMS to the member. None of them checks ownership.
 */
package com.selravan.kids.activities;

import com.selravan.kids.bean.FamilyMember;
import com.selravan.kids.view.dialog.EditDialog;
import com.selravan.kids.view.dialog.MultiButtonCallback;

class FamilyMemberMenuListener implements MultiButtonCallback {
    final FamilyActivity activity;
    final FamilyMember member;
    final String name;

    FamilyMemberMenuListener(FamilyActivity activity, FamilyMember member, String name) {
        this.activity = activity;
        this.member = member;
        this.name = name;
    }

    @Override
    public void onButton1Click() {
        activity.makeCall(member.phonenumber);
    }

    @Override
    public void onButton2Click() {
        // The dialog starts with the member's current relation, and the confirmed text flows to
        // FamilyMemberRelationListener.
        new EditDialog(activity, name,
                activity.watchName, new FamilyMemberRelationListener(this), member.relation).show();
    }

    @Override
    public void onButton3Click() {
        activity.sendSms(member.phonenumber);
    }
}
