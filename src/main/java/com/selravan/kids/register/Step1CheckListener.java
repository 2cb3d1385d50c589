/*
 * Toggles step 1's next button with the agreement box, but only after the username has passed the
 * watcher's digit check.
 */
package com.selravan.kids.register;

import android.widget.CompoundButton;

class Step1CheckListener implements CompoundButton.OnCheckedChangeListener {
	final RegisterStep1Page page;

	Step1CheckListener(RegisterStep1Page page) {
		this.page = page;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (page.usernameValid)
			page.setNextEnabled(isChecked);
	}
}
