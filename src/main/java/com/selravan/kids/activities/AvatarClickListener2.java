/*
 * Forwards any click on the view it is attached to into showAvatarChooser on the held activity.
 */
package com.selravan.kids.activities;

import android.view.View;

class AvatarClickListener2 implements View.OnClickListener{

	final UserInfoActivity_ activity;
	
	
	AvatarClickListener2(UserInfoActivity_ target){
		activity = target;
	}
	
	@Override
	public void onClick(View v) {
		activity.showAvatarChooser();
	}

}
