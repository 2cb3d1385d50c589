/*
 * Toggles the step-2 page's nextButton after every edit, so that button must exist before the
 * watcher sees any text change.
 */
package com.selravan.kids.register;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Enables Next while the verification code (trimmed) is not empty.
 */
class Step2TextWatcher implements TextWatcher {
	final RegisterStep2Page page;

	Step2TextWatcher(RegisterStep2Page page) {
		this.page = page;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Because the text is trimmed, input of only spaces such as "   " gives length 0 and keeps
		// Next disabled.
		page.nextButton.setEnabled(s.toString().trim().length() > 0);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
