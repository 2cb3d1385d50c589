/*
 * Handles the save-white-list reply for AddWhiteListDialogListener, acting on its FamilyActivity
 * through owner.owner. Progress is hidden on every outcome. A code of 0 posts an EventBus
 * StringMessage and then refreshes all data, while other codes and network errors show a toast.
 */
package com.selravan.kids.activities;

import com.selravan.kids.R;
import com.selravan.kids.bean.StringMessage;
import com.selravan.kids.network.NetworkListener;
import com.selravan.kids.network.socket.response.BasicResult;
import com.android.volley.VolleyError;
import common.util.ToastUtil;

import de.greenrobot.event.EventBus;

class AddWhiteListResultListener implements NetworkListener {
	final AddWhiteListDialogListener owner;
	
	AddWhiteListResultListener(AddWhiteListDialogListener listener) {
		this.owner = listener;
	}
	
	public void handleAddResult(BasicResult result) {
		owner.owner.hideProgress();
		if (result.code == 0) {
			EventBus.getDefault().post(new StringMessage("11"));		
			owner.owner.refreshAll();
		} else {
			ToastUtil.show(owner.owner.getApplicationContext(), R.string.add_failed);
		}			
	}

	@Override
	public void onError(VolleyError error) {
		owner.owner.hideProgress();
		ToastUtil.show(owner.owner.getApplicationContext(), R.string.app_no_connection);
	}

	@Override
	public void onSuccess(Object object) {
		// The reply object is cast to BasicResult, so the request must be parsed into that type.
		handleAddResult((BasicResult) object);
	}
}
