package com.selravan.kids.activities;

import android.view.View;

/**
 * Back-arrow handler that follows the same rule as the hardware back key.
 */
class BackClickListener4 implements View.OnClickListener{

	final UserInfoActivity activity;
	
	BackClickListener4(UserInfoActivity target){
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
