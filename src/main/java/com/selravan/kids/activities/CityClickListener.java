/*
 * Forwards any click on the view it is attached to into chooseCity on the held activity.
 */
package com.selravan.kids.activities;

import android.view.View;

class CityClickListener implements View.OnClickListener{

	final UserInfoActivity_ activity;
	
	
	CityClickListener(UserInfoActivity_ target){
		activity = target;
	}
	
	@Override
	public void onClick(View v) {
		activity.chooseCity();
	}

}
