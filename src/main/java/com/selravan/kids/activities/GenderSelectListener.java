/*
 * Confirm callback for the gender dialog; cancel changes nothing.
 */
package com.selravan.kids.activities;

import com.selravan.kids.R;
import com.selravan.kids.view.dialog.WeightCallback;

class GenderSelectListener implements WeightCallback{

	final UserInfoActivity activity;
	
	GenderSelectListener(UserInfoActivity target){
		activity = target;
	}
	
	@Override
	public void onConfirm() {
		activity.modified = true;
		// Reads the choice back from genderView's text: the male label gives 1, and any other text
		// gives 2.
		activity.userInfo.sex = activity.getString(R.string.male).equals(
				activity.genderView.getText().toString()) ? 1 : 2;
	}

	@Override
	public void onCancel() {
		
	}

}
