/*
 * Builds an update request from the edited relation, keyed by the user key, the current terminal
 * and the member's phone number, and hands it to FamilyActivity.modifyRelation to send.
 */
package com.selravan.kids.activities;

import com.selravan.kids.network.socket.request.UpdateUserTerminalInfo2Params;
import com.selravan.kids.view.dialog.TextListener;

class RelationInputListener implements TextListener {
	final RelationDialogListener owner;
	
	RelationInputListener(RelationDialogListener listener) {
		this.owner = listener;
	}
	
	@Override
	public void onText(String text) {
		UpdateUserTerminalInfo2Params req = new UpdateUserTerminalInfo2Params(owner.activity.userKey, 
				owner.activity.currentTerminal.terminalid, owner.member.phonenumber, text);
		owner.activity.modifyRelation(req);		
	}
}
