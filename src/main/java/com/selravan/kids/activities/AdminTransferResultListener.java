/*
 * Handles the reply to an owner-change request, acting on the FamilySettingActivity reached
 * through owner.activity. The activity's isRefreshing flag, set by FamilyPickerItemClickListener,
 * picks the path. Both the success and error paths clear the flag, so the next transfer starts
 * from false.
 */
package com.selravan.kids.activities;

import android.app.Activity;
import android.content.Intent;

import com.selravan.kids.R;
import com.selravan.kids.network.NetworkListener;
import com.selravan.kids.network.socket.response.BasicResult;
import com.android.volley.VolleyError;
import common.util.ToastUtil;

class AdminTransferResultListener implements NetworkListener {
	final OwnerChangeCallback owner;
	
	AdminTransferResultListener(OwnerChangeCallback callback) {
		this.owner = callback;
	}
	
	public void handleOwnerChangeResult(BasicResult result) {
		// With the flag set, the terminal is deleted next whatever the result code. Otherwise a
		// code of 0 closes the screen and returns operation=refresh.
		if (owner.activity.isRefreshing) {
			owner.activity.deleteTerminal();
		} else {
			owner.activity.hideProgress();
			if (result.code == 0) {
				Intent intent = new Intent();
				intent.putExtra("operation", "refresh");
				owner.activity.setResult(Activity.RESULT_OK, intent);
				owner.activity.finish();
			}
		}
		owner.activity.isRefreshing = false;
	}

	@Override
	public void onError(VolleyError error) {
		owner.activity.hideProgress();
		ToastUtil.show(owner.activity.getApplicationContext(), R.string.app_no_connection);
		owner.activity.isRefreshing = false;
	}

	@Override
	public void onSuccess(Object object) {
		handleOwnerChangeResult((BasicResult) object);
	}
}
