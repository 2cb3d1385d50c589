/*
 * Formats the picked time as hours:minutes, zero-pads both, stores it in timeText_value and shows
 * it. The position, year and month are ignored.
 */
package com.selravan.kids.activities;

import com.selravan.kids.view.dialog.TimeSetListener;

class WatchTimeTimePickedListener implements TimeSetListener {
    final SetWatchTimeActivity activity;

    WatchTimeTimePickedListener(SetWatchTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSet(int position, int year, int month, int hour, int minute) {
        String hour_str = "";
        String minute_str = "";

        // Example: hour 9 and minute 5 give "09:05", while 14 and 30 give "14:30".
        if (hour < 10) {
            hour_str = "0" + hour;
        } else {
            hour_str = hour + "";
        }

        if (minute < 10) {
            minute_str = "0" + minute;
        } else {
            minute_str = minute + "";
        }
        activity.timeText_value = hour_str + ":" + minute_str;
        activity.timeTextView.setText(activity.timeText_value);
    }
}
