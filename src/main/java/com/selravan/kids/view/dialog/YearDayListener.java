/*
 * Resets a TimePickerDialog's day wheel when the year changes. The month number is read as one
 * plus hourWheel's current item and checked against the month lists.
 */
package com.selravan.kids.view.dialog;

import com.selravan.kids.view.wheelview.NumericWheelAdapter;
import com.selravan.kids.view.wheelview.OnWheelChangedListener;
import com.selravan.kids.view.wheelview.WheelView;

class YearDayListener implements OnWheelChangedListener {
    final TimePickerDialog dialog;
    final int minYear;

    YearDayListener(TimePickerDialog timepickerdialog, int i) {
        dialog = timepickerdialog;
        minYear = i;
    }

    @Override
    public void onChanged(WheelView wheelview, int i, int j) {
        // j is the new year index, so k is the real year. For example, 2000 is divisible by 400,
        // which gives February 29 days.
        int k = minYear + j;
        if (dialog.longMonthList.contains(String.valueOf(1 + dialog.hourWheel.getCurrentItem())))
            dialog.dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
        else
        if (dialog.shortMonthList.contains(String.valueOf(1 + dialog.hourWheel.getCurrentItem())))
            dialog.dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
        else
        if (k % 4 == 0 && k % 100 != 0 || k % 400 == 0)
            dialog.dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
        else
            dialog.dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
    }
}
