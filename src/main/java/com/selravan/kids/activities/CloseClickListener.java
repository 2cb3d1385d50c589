/*
 * Closes the held WatchVolumeActivity by calling finish on it whenever its view is clicked.
 */
package com.selravan.kids.activities;

import android.view.View;

class CloseClickListener implements View.OnClickListener{

	final WatchVolumeActivity activity;
	
	CloseClickListener(WatchVolumeActivity target){
		activity = target;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
