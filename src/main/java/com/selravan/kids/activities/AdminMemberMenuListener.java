/*
 * Handles the three-button menu for the admin entry of the family list. Button 1 opens an
 * EditDialog for the member's relation, and button 2 asks FamilyActivity to confirm deleting the
 * watch. Each runs only when the user's own phone number equals the member's number; otherwise a
 * toast explains that only the admin may do it. Button 3 does nothing.
 */
package com.selravan.kids.activities;

import com.selravan.kids.R;
import com.selravan.kids.bean.FamilyMember;
import com.selravan.kids.view.dialog.EditDialog;
import com.selravan.kids.view.dialog.MultiButtonCallback;

import common.util.ToastUtil;

class AdminMemberMenuListener implements MultiButtonCallback {
    final FamilyActivity activity;
    final FamilyMember member;
    final String name;

    AdminMemberMenuListener(FamilyActivity activity, FamilyMember member, String name) {
        this.activity = activity;
        this.member = member;
        this.name = name;
    }

    @Override
    public void onButton1Click() {
        // The check calls equals on activity.ownPhoneNumber, so that field must be non-null; a
        // null member number simply fails the check.
        if (activity.ownPhoneNumber.equals(member.phonenumber)) {
            new EditDialog(activity, name,
                    activity.watchName, new AdminUpdateListener(this), member.relation).show();
        } else {
            ToastUtil.show(activity.getApplicationContext(), R.string.only_admin_can_edit);
        }
    }

    @Override
    public void onButton2Click() {
        if (activity.ownPhoneNumber.equals(member.phonenumber)) {
            activity.confirmDeleteWatch();
        } else {
            ToastUtil.show(activity.getApplicationContext(), R.string.only_admin_can_delete);
        }
    }

    @Override
    public void onButton3Click() {

    }
}
