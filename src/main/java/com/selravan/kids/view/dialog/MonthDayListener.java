/*
 * Resets a TimePickerDialog's day wheel when its month wheel changes. It picks 31, 30, 29 or 28
 * days from the month lists and, for February, from the year wheel's item plus minYear.
 */
package com.selravan.kids.view.dialog;

import com.selravan.kids.view.wheelview.NumericWheelAdapter;
import com.selravan.kids.view.wheelview.OnWheelChangedListener;
import com.selravan.kids.view.wheelview.WheelView;

class MonthDayListener implements OnWheelChangedListener {
    final TimePickerDialog dialog;
    final int minYear;

    MonthDayListener(TimePickerDialog timepickerdialog, int i) {
        dialog = timepickerdialog;
        minYear = i;
    }

    @Override
    public void onChanged(WheelView wheelview, int i, int j) {
        // j is the new zero-based month index; adding one turns 1 into 2, February. Year 2100 is
        // divisible by 100 but not by 400, so it gives 28 days.
        j++;
        if (dialog.longMonthList.contains(String.valueOf(j)))
            dialog.dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
        else
        if (dialog.shortMonthList.contains(String.valueOf(j)))
            dialog.dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
        else
        if ((dialog.yearWheel.getCurrentItem() + minYear) % 4 == 0 && (dialog.yearWheel.getCurrentItem() + minYear) % 100 != 0 || (dialog.yearWheel.getCurrentItem() + minYear) % 400 == 0)
            dialog.dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
        else
            dialog.dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
    }
}
