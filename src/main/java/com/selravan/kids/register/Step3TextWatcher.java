/*
 * Toggles the step-3 page's nextButton after each edit, so the button must be set before any text
 * change reaches this watcher.
 */
package com.selravan.kids.register;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Enables Next while the password (trimmed) is not empty.
 */
class Step3TextWatcher implements TextWatcher {
	final RegisterStep3Page page;

	Step3TextWatcher(RegisterStep3Page page) {
		this.page = page;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Trimming is used only for the check, so " a " enables Next while "   " does not.
		page.nextButton.setEnabled(s.toString().trim().length() > 0);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
