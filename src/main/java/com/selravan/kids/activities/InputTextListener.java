/*
 * Stores text confirmed in an input dialog as the first label of the locus map screen.
 */
package com.selravan.kids.activities;

import com.selravan.kids.view.dialog.OnInputConfirmedListener;

class InputTextListener implements OnInputConfirmedListener {
    final LocusMapActivity activity;

    InputTextListener(LocusMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(String input) {
        // Overwrites slot 0 each time, so only the latest input is kept; labels must have at least
        // one element.
        activity.labels[0] = input;
    }
}
