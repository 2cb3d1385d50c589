/*
 * Rebuilds BirthdayPickerDialog's day wheel each time its year wheel changes. The month comes from
 * the month wheel's current index, and only February depends on the year.
 */
package com.selravan.kids.view.dialog;

import com.selravan.kids.view.wheelview.NumericWheelAdapter;
import com.selravan.kids.view.wheelview.OnWheelChangedListener;
import com.selravan.kids.view.wheelview.WheelView;

class YearWheelListener implements OnWheelChangedListener{
    final BirthdayPickerDialog picker;
    final int baseYear;

    YearWheelListener(BirthdayPickerDialog picker, int baseYear) {
        this.picker = picker;
        this.baseYear = baseYear;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // newValue is the year index, so baseYear 1900 and index 104 give 2004. That is a leap
        // year by the divisible-by-4 rule, so February gets 29 days; 2100 would give 28.
        int year = newValue + baseYear;
        if (picker.longMonthList.contains(String.valueOf(picker.monthWheel.getCurrentItem() + 1))) {
            picker.dayWheel.setAdapter(new NumericWheelAdapter(1, 31));

        } else if (picker.shortMonthList.contains(String.valueOf(picker.monthWheel.getCurrentItem() + 1))) {
            picker.dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
        } else if ((((year) % 4 == 0) && ((year) % 100 != 0))
                || ((year) % 400 == 0)) {
            picker.dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
        } else {
            picker.dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
        }
    }
}
