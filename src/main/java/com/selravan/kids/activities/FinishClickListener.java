/*
 * Closes the push message detail screen when the attached view is clicked.
 */
package com.selravan.kids.activities;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final PushMsgDetailActivity activity;

    FinishClickListener(PushMsgDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.finish();
    }
}
