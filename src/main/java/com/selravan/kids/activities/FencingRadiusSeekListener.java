package com.selravan.kids.activities;

import android.widget.SeekBar;

/**
 * Redraws the fence at the current center whenever the radius seek bar moves, using the shape
 * selected by shapeMode.
 */
class FencingRadiusSeekListener implements android.widget.SeekBar.OnSeekBarChangeListener {
	final FencingSettingActivity activity;

	FencingRadiusSeekListener(FencingSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int i, boolean flag) {
		// The radius is progress * 10 + 500, so progress 0 gives 500 and progress 50 gives 1000. A
		// shapeMode outside 0..3 draws nothing.
		if (activity.shapeMode == 0) {
			activity.drawCircleFence(activity.center, (i * 10) + 500);
		} else if (activity.shapeMode == 1) {
			activity.drawSquareFence(activity.center, (i * 10) + 500, true);
		} else if (activity.shapeMode == 2) {
			activity.drawRectByWidth(activity.center, (i * 10) + 500, true);
		} else if (activity.shapeMode == 3) {
			activity.drawRectByHeight(activity.center, (i * 10) + 500, true);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
