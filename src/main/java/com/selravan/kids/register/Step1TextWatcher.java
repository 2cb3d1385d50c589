/*
 * Validates the step 1 username on every edit and records the result in the page's usernameValid.
 */
package com.selravan.kids.register;

import android.text.Editable;
import android.text.TextWatcher;

class Step1TextWatcher implements TextWatcher {
	final RegisterStep1Page page;

	Step1TextWatcher(RegisterStep1Page page) {
		this.page = page;
	}

	@Override
	public void afterTextChanged(final Editable s) {
		String text = s.toString().trim();
		// The whole trimmed text must be 3 to 16 ASCII digits. " 0123 " passes as 0123, while 12
		// or 12a fail and disable next.
		if (text.matches("\\d{3,16}")) {// 3-16digits
			page.usernameValid = true;
			if (page.agreementBox.isChecked())
				page.setNextEnabled(true);
		} else {
			page.usernameValid = false;
			page.setNextEnabled(false);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
