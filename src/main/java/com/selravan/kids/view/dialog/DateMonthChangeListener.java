/*
 * Resets a DateWheelDialog's day wheel to the length of the newly chosen month. February's length
 * depends on whether the year wheel's item plus minYear is a leap year.
 */
package com.selravan.kids.view.dialog;

import com.selravan.kids.view.wheelview.NumericWheelAdapter;
import com.selravan.kids.view.wheelview.OnWheelChangedListener;
import com.selravan.kids.view.wheelview.WheelView;

class DateMonthChangeListener implements OnWheelChangedListener {
		final DateWheelDialog dialog;
		final int minYear;

	DateMonthChangeListener(DateWheelDialog datewheeldialog, int i) {
		dialog = datewheeldialog;
		minYear = i;
	}

	@Override
	public void onChanged(WheelView wheelview, int i, int j) {
		// j is the new zero-based month index; adding one gives a month number from 1 to 12, as
		// stored in the lists.
		j++;
		// For example, index 1 gives 2, February; with minYear 1900, year item 100 is 2000, which
		// is divisible by 400, so 29 days.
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
