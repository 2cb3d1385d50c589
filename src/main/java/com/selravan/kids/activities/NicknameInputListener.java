/*
 * Stores the confirmed text in slot 1 of the map activity's labels array without checking its
 * value.
 */
package com.selravan.kids.activities;

import com.selravan.kids.view.dialog.OnInputConfirmedListener;

class NicknameInputListener implements OnInputConfirmedListener {
	final LocusMapActivity owner;
	
	NicknameInputListener(LocusMapActivity activity) {
		this.owner = activity;
	}

	@Override
	public void onConfirm(String text) {
		owner.labels[1] = text;
	}
}
