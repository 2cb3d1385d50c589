/*
 * Formats the picked date as year-month-day, zero-pads month and day, stores it in dateText_value
 * and shows it. The hour and minute are ignored.
 */
package com.selravan.kids.activities;

import com.selravan.kids.view.dialog.DateSetListener;

class WatchTimeDatePickedListener implements DateSetListener {
    final SetWatchTimeActivity activity;

    WatchTimeDatePickedListener(SetWatchTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(int year, int month, int day, int hour, int minute) {
        String month_s = "";
        String day_s = "";
        // The month is used as given. Example: month 3 and day 17 become "03" and "17".
        if (month < 10) {
            month_s = "0" + month;
        } else {
            month_s = String.valueOf(month);
        }
        if (day < 10) {
            day_s = "0" + day;
        } else {
            day_s = String.valueOf(day);
        }
        activity.dateText_value = year + "-" + month_s + "-" + day_s;
        activity.dateTextView.setText(activity.dateText_value);
    }
}
