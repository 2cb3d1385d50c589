/*
 * Handles the reply to the user-info update sent by UserInfoActivity.submit. The progress
 * indicator is always hidden. Result code 0 posts a StringMessage of "10" on the default EventBus
 * and shows a success toast; any other code shows a failure toast. The activity finishes in both
 * cases.
 */
package com.selravan.kids.activities;

import com.selravan.kids.R;
import com.selravan.kids.bean.StringMessage;
import com.selravan.kids.network.NetworkListener;
import com.selravan.kids.network.http.response.BasicResult;

import com.android.volley.VolleyError;

import common.util.ToastUtil;
import de.greenrobot.event.EventBus;

class UpdateUserInfoListener implements NetworkListener {

	final UserInfoActivity activity;
	
	UpdateUserInfoListener(UserInfoActivity target){
		activity = target;
	}
	
	@Override
	public void onSuccess(Object object) {
		onUpdateResult((BasicResult) object);
	}

	public void onUpdateResult(BasicResult result) {
		activity.hideProgress();
		if (0 == result.code) {
			EventBus.getDefault().post(new StringMessage("10"));
			ToastUtil.show(activity.getApplicationContext(), R.string.info_update_success);
			activity.finish();
		} else {
			ToastUtil.show(activity.getApplicationContext(), R.string.modify_failed);
			activity.finish();
		}
	}

	@Override
	public void onError(VolleyError error) {
		activity.hideProgress();
		ToastUtil.show(activity.getApplicationContext(), R.string.app_no_connection);
		// After a network error the activity stays open and modified is cleared, so the next back
		// press finishes instead of submitting again.
		activity.modified = false;
	}
	
}
