/*
 * Handles the three-button dialog for one family member. Button 1 opens an edit dialog prefilled
 * with the member's relation and sends the edited text to RelationInputListener. Button 2
 * transfers admin when more than one watcher exists and otherwise confirms deleting the watch.
 * Button 3 does nothing.
 */
package com.selravan.kids.activities;

import com.selravan.kids.bean.FamilyMember;
import com.selravan.kids.view.dialog.EditDialog;
import com.selravan.kids.view.dialog.MultiButtonCallback;

class RelationDialogListener implements MultiButtonCallback {
	final String name;
	final FamilyMember member;
	final FamilyActivity activity;
	
	RelationDialogListener(FamilyActivity activity, String name, FamilyMember member) {
		this.activity = activity;
		this.name = name;
		this.member = member;
	}
	
	@Override
	public void onButton1Click() {
		EditDialog dialog = new EditDialog(activity, name, activity.watchName, new RelationInputListener(this), member.relation);
		dialog.show();
	}

	@Override
	public void onButton2Click() {
		if (activity.watcherList.size() > 1) {
			activity.showTransferAdminDialog();
		} else {
			activity.confirmDeleteWatch();
		}
	}

	@Override
	public void onButton3Click() {}
}
