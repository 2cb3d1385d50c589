/*
 * Closes the end-call screen when the attached view is clicked.
 */
package com.selravan.kids.activities;

import android.view.View;

class EndCallCloseListener implements View.OnClickListener {
    final EndCallActivity activity;

    EndCallCloseListener(EndCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
