/*
 * Turns the birthday picker's choice into a year-month-day string on the activity's userInfo,
 * sends the updated record through the presenter and shows progress.
 */
package com.selravan.kids.activities;

import com.selravan.kids.view.dialog.OnDateTimeSetListener;

class BirthdayPickCallback implements OnDateTimeSetListener {
    final TerminalInfoActivity activity;

    BirthdayPickCallback(TerminalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateTimeSet(int year, int monthOfYear,
                              int dayOfMonth, int hourOfDay,
                              int minute) {
        // Month and day are zero-padded to two digits, so 3 becomes "03" while 12 stays "12"; hour
        // and minute are ignored.
        String month = monthOfYear < 10 ? "0" + monthOfYear : String.valueOf(monthOfYear);
        String day = dayOfMonth < 10 ? "0" + dayOfMonth : String.valueOf(dayOfMonth);
        activity.userInfo.birthday = year + "-" + month + "-" + day;
        activity.presenter.updateTerminalInfo(activity.userInfo);
        activity.showProgress();
    }
}
