package com.selravan.kids.activities;

import android.view.View;

/**
 * Forwards a click to chooseGender on the given activity.
 */
class GenderClickListener2 implements View.OnClickListener{

	final UserInfoActivity_ activity;
	
	
	GenderClickListener2(UserInfoActivity_ target){
		activity = target;
	}
	
	@Override
	public void onClick(View v) {
		activity.chooseGender();
	}

}
