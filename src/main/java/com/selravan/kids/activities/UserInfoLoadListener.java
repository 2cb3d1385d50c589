/*
 * Receives the profile requested in UserInfoActivity.initViews. It hides the progress indicator
 * and, when data is available, stores it as userInfo and fills the views.
 */
package com.selravan.kids.activities;

import com.selravan.kids.network.NetworkListener;
import com.selravan.kids.network.http.response.GetUserInfoResult;

import com.android.volley.VolleyError;

class UserInfoLoadListener implements NetworkListener{

	final UserInfoActivity activity;
	
	UserInfoLoadListener(UserInfoActivity target){
		activity = target;
	}
	
	@Override
	public void onSuccess(Object object) {
		onUserInfoLoaded((GetUserInfoResult) object);
	}

	public void onUserInfoLoaded(GetUserInfoResult result) {
		activity.hideProgress();
		// Code 0 also saves the result into submitUserInfo; any other code keeps the blank
		// userInfo and leaves the views untouched.
		if (0 == result.code) {
			activity.userInfo = result;
			activity.submitUserInfo.setUserInfo(result);
			activity.showUserInfo(result);
		}
	}

	@Override
	public void onError(VolleyError error) {
		activity.hideProgress();
		// On a network failure, the copy held by submitUserInfo, which onUserInfoLoaded fills, is
		// shown instead; if there is none, the screen stays unfilled.
		final GetUserInfoResult result = activity.submitUserInfo.getUserInfo();
		if (result != null) {
			activity.userInfo = result;
			activity.showUserInfo(result);
		}
	}

}
