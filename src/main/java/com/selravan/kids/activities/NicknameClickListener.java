package com.selravan.kids.activities;

import android.view.View;

/**
 * Forwards a click to editNickname on the given activity.
 */
class NicknameClickListener implements View.OnClickListener{

	final UserInfoActivity_ activity;
	
	
	NicknameClickListener(UserInfoActivity_ target){
		activity = target;
	}
	
	@Override
	public void onClick(View v) {
		activity.editNickname();
	}

}
