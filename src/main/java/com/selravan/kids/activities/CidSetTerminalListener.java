/*
 * Starts SetTerminalInfoActivity when an entry is submitted, with the text as the "imei" extra. It
 * uses request code 2, so the reply returns to AddWatchWithCidActivity under that code. Cancelling
 * does nothing.
 */
package com.selravan.kids.activities;

import android.content.Intent;

import com.selravan.kids.view.dialog.ScheduleListener;

class CidSetTerminalListener implements ScheduleListener {
    final AddWatchWithCidActivity activity;

    CidSetTerminalListener(AddWatchWithCidActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onSchedule(String imei) {
        Intent intent = new Intent(this.activity, SetTerminalInfoActivity.class);
        intent.putExtra("imei", imei);
        this.activity.startActivityForResult(intent, 2);
    }
}
