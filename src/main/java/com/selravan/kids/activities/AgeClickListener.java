/*
 * Forwards any click on the view it is attached to into editAge on the held activity.
 */
package com.selravan.kids.activities;

import android.view.View;

class AgeClickListener implements View.OnClickListener{

	final UserInfoActivity_ activity;
	
	
	AgeClickListener(UserInfoActivity_ target){
		activity = target;
	}
	
	@Override
	public void onClick(View v) {
		activity.editAge();
	}

}
