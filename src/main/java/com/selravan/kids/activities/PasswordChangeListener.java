/*
 * Handles the change-password reply, hiding progress in every case. Code 0 shows a toast, stores
 * the new password in the session config, sets result 1 and closes the screen. Code 1 reports a
 * wrong old password, and a network error shows a no-connection toast.
 */
package com.selravan.kids.activities;

import com.selravan.kids.R;
import com.selravan.kids.cache.AppConfig;
import com.selravan.kids.network.NetworkListener;
import com.selravan.kids.network.socket.response.BasicResult;
import com.android.volley.VolleyError;

import common.util.ToastUtil;

class PasswordChangeListener implements NetworkListener{
	final AlterPasswordActivity activity;
	final AppConfig session;
	final String newPassword;
	PasswordChangeListener(AlterPasswordActivity parent,AppConfig session,String newPwd){
		this.activity=parent;
		this.session=session;
		// The new password is held until the reply arrives, so the stored password changes only
		// after the server returns code 0.
		this.newPassword=newPwd;
	}
	@Override
	public void onSuccess(Object o) {
		onPasswordChangeResult((BasicResult)o);
	}

	@Override
	public void onError(VolleyError error) {
		activity.hideProgress();
		ToastUtil.show(activity.getApplicationContext(), R.string.app_no_connection);
	}

	public void onPasswordChangeResult(BasicResult result) {
		activity.hideProgress();
		if(result.code == 0) {

			ToastUtil.show(activity.getApplicationContext(), R.string.password_modified);
			session.setPassword(newPassword);
			// AppSettingActivity's onActivityResult checks for result 1 on request 100; it then
			// posts "1" and closes itself.
			activity.setResult(1);
			activity.finish();
		} else if(result.code == 1) {
			ToastUtil.show(activity.getApplicationContext(), R.string.old_password_wrong);
		}
	}

}
