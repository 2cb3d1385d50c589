package com.selravan.kids.activities;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final PushMsgDetailActivity activity;

    FinishClickListener(PushMsgDetailActivity paramPushMsgDetailActivity) {
        this.activity = paramPushMsgDetailActivity;
    }

    public void onClick(View paramView) {
        // Closes the detail screen. No state is saved here.
        this.activity.finish();
    }
}
