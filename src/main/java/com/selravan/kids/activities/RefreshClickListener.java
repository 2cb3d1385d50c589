package com.selravan.kids.activities;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final PushMsgDetailActivity activity;

    RefreshClickListener(PushMsgDetailActivity paramPushMsgDetailActivity) {
        this.activity = paramPushMsgDetailActivity;
    }

    public void onClick(View paramView) {
        // Opens the map type dialog. Nothing is reloaded here.
        this.activity.showMapTypeDialog();
    }
}
