package com.selravan.kids.activities;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Enables the reset button while the phone number (trimmed) is 3 to 16 digits.
 */
class PhoneTextWatcher implements TextWatcher {
	final GetMessageActivity activity;

	PhoneTextWatcher(GetMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.completeButton.setEnabled(s.toString().trim().matches("\\d{3,16}"));
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
