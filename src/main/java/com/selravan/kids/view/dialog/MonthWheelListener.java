/*
 * Rebuilds BirthdayPickerDialog's day wheel each time its month wheel changes. The wheel is sized
 * to the new month and, for February, to the year currently shown on the year wheel.
 */
package com.selravan.kids.view.dialog;

import com.selravan.kids.view.wheelview.NumericWheelAdapter;
import com.selravan.kids.view.wheelview.OnWheelChangedListener;
import com.selravan.kids.view.wheelview.WheelView;

class MonthWheelListener implements OnWheelChangedListener {
    final BirthdayPickerDialog picker;
    final int baseYear;

    MonthWheelListener(BirthdayPickerDialog picker, int baseYear) {
        this.picker = picker;
        this.baseYear = baseYear;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // newValue is the zero-based index, so index 1 is February. With baseYear 1900 and year
        // index 100, the year is 2000, a leap year, which gives 29 days.
        int month = newValue + 1;
        if (picker.longMonthList.contains(String.valueOf(month))) {
            picker.dayWheel.setAdapter(new NumericWheelAdapter(1, 31));

        } else if (picker.shortMonthList.contains(String.valueOf(month))) {
            picker.dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
        } else if ((((picker.yearWheel
                .getCurrentItem() + baseYear) % 4 == 0) && ((picker.yearWheel
                .getCurrentItem() + baseYear) % 100 != 0))
                || ((picker.yearWheel
                .getCurrentItem() + baseYear) % 400 == 0)) {
            picker.dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
        } else {
            picker.dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
        }
    }

}
