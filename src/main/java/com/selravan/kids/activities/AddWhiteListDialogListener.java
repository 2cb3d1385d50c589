/*
 * Adds a contact to the current terminal's white list when the contact dialog returns. A phone
 * that findMemberIndex already finds gets a toast and no request; otherwise progress is shown and
 * a save request is queued with the user key, user id, terminal id, phone and name, and
 * AddWhiteListResultListener handles the reply.
 */
package com.selravan.kids.activities;

import com.selravan.kids.R;
import com.selravan.kids.network.SocketRequest;
import com.selravan.kids.network.socket.request.SaveWhiteListParams;
import com.selravan.kids.view.dialog.ContactEditCallback;
import common.util.ToastUtil;

class AddWhiteListDialogListener implements ContactEditCallback {
	final FamilyActivity owner;
	
	AddWhiteListDialogListener(FamilyActivity activity) {
		this.owner = activity;}

	@Override
	public void onResult(String name, String relation, String phone) {
		if (owner.findMemberIndex(phone) == -1) {
			owner.showProgress();
			SaveWhiteListParams req = new SaveWhiteListParams(owner.userKey, owner.userId, owner.currentTerminal.terminalid, phone, name);
			owner.socketClient.enqueueSocket(new SocketRequest(req, new AddWhiteListResultListener(this)));
		} else {
			ToastUtil.show(owner.getApplicationContext(), R.string.phonenumber_exists);
		}
	}
}
