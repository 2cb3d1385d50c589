package com.selravan.kids.activities;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows the name being typed in the fence's name row.
 */
class SafeZoneNameWatcher implements TextWatcher {
    final FencingCommitActivity activity;

    SafeZoneNameWatcher(FencingCommitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.nameText.setText(s.toString().trim());
    }
}
