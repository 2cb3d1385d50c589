/*
 * Resets a DateWheelDialog's day wheel when the year wheel moves. It uses the month wheel's
 * current month and, for February, whether the new year is a leap year.
 */
package com.selravan.kids.view.dialog;

import com.selravan.kids.view.wheelview.NumericWheelAdapter;
import com.selravan.kids.view.wheelview.OnWheelChangedListener;
import com.selravan.kids.view.wheelview.WheelView;

class DateYearChangeListener implements OnWheelChangedListener {

		final DateWheelDialog dialog;
		final int minYear;

	DateYearChangeListener(DateWheelDialog datewheeldialog, int i) {
		dialog = datewheeldialog;
		minYear = i;
	}

	@Override
	public void onChanged(WheelView wheelview, int i, int j) {
		// j is the new year index, so k is the real year. For example, 1900 is divisible by 100
		// but not by 400, which gives February 28 days.
		int k = minYear + j;
		if (dialog.longMonthList.contains(String.valueOf(dialog.monthWheel.getCurrentItem() + 1)))
            dialog.dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
        else
        if (dialog.shortMonthList.contains(String.valueOf(dialog.monthWheel.getCurrentItem() + 1)))
        	dialog.dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
        else
        if (k % 4 == 0 && k % 100 != 0 || k % 400 == 0)
        	dialog.dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
        else
        	dialog.dayWheel.setAdapter(new NumericWheelAdapter(1, 28));

	}

}
