/*
 * Handles the user-info reply for the settings screen. A zero code stores the whole result in the
 * user's cache and updates the header image and nickname where the reply has them.
 */
package com.selravan.kids.activities;

import android.net.Uri;

import com.selravan.kids.paths.UriHelper;
import com.selravan.kids.cache.UserCache;
import com.selravan.kids.network.NetworkListener;
import com.selravan.kids.network.http.response.GetUserInfoResult;
import com.android.volley.VolleyError;

class UserInfoResultListener implements NetworkListener{
	final AppSettingActivity activity;
	UserInfoResultListener(AppSettingActivity parent){
		this.activity=parent;
	}
	@Override
	public void onSuccess(Object o) {
		onUserInfoResult((GetUserInfoResult)o);
	}

	/**
	 * Errors are ignored, so the cached image and name shown by initViews stay on screen.
	 */
	@Override
	public void onError(VolleyError error) {

	}
	public void onUserInfoResult(GetUserInfoResult result){
		if(result.code==0){
			new UserCache(activity.userSession.getUserId()).setUserInfo(result);
			
			// A null pictureid or name keeps what is already displayed.
			if(result.pictureid!=null){
				Uri iconUri = UriHelper.remoteUri(result.pictureid);
				activity.userHeaderIv.setImageURI(iconUri, this);
			}
			if(result.name!=null) activity.nicknameTv.setText(result.name);
		}
	}


}
