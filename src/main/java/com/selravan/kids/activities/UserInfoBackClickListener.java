/*
 * Handles the title bar back icon the same way as UserInfoActivity's back key: it submits when
 * modified and no progress is showing, and otherwise finishes.
 */
package com.selravan.kids.activities;

import android.view.View;

class UserInfoBackClickListener implements View.OnClickListener{

	final UserInfoActivity activity;
	
	UserInfoBackClickListener(UserInfoActivity target){
		activity = target;
	}
	
	@Override
	public void onClick(View v) {
		if (activity.modified && !activity.isProgressShowing()) {
			activity.submit();
		} else {
			activity.finish();
		}
	}

}
