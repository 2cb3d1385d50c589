/*
 * Shows the time range and step count of the tapped hourly bar in the owning HourStepPage's
 * caption, and clears the caption when index is -1.
 */
package com.selravan.kids.pedometer;

import com.selravan.kids.view.BarClickListener;
import com.selravan.kids.view.ChartBarView;

class ChartTouchListener implements BarClickListener {
	final HourStepPage owner;

	ChartTouchListener(HourStepPage stepcountpager) {
		owner = stepcountpager;
	}

	@Override
	public void onBarClick(ChartBarView bar, int index) {
		if (index != -1) {
			owner.chartItemStepCountTv.setText(owner.describeHour(index,
					bar.getProgress()));
		} else {
			owner.chartItemStepCountTv.setText("");
		}
	}
}
