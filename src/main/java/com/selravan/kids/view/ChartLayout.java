package com.selravan.kids.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.selravan.kids.R;

/**
 * A bar chart: one ChartBarView per value, side by side, scaled to max. While a finger is on a
 * bar the listener gets that bar and its index; lifting it reports index -1.
 */
public class ChartLayout extends LinearLayout {
	private BarClickListener listener;
	private int[] values = new int[0];

	public ChartLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	public void setOnTouchChartItemListener(BarClickListener listener) {
		this.listener = listener;
	}

	/**
	 * fill above 0 draws the bars as frames partly filled up to ChartBarView's own 10000 steps,
	 * the value the weekly page passes; texts, when given, label the bars above them.
	 */
	public void setData(int max, int fill, int[] values, String[] texts) {
		removeAllViews();
		this.values = values;
		float density = getResources().getDisplayMetrics().density;
		for (int i = 0; i < values.length; i++) {
			ChartBarView bar = new ChartBarView(getContext(), 4 * density, texts == null ? 0 : 14 * density, fill > 0);
			bar.setProgressBackground(R.color.chart_bar);
			bar.setDesc(texts != null && i < texts.length ? texts[i] : null);
			bar.setMax(max);
			addView(bar, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
		showValues();
	}

	/** Bar heights follow the chart's height, so they are set again once it is known. */
	private void showValues() {
		for (int i = 0; i < getChildCount(); i++) {
			((ChartBarView) getChildAt(i)).setProgress(values[i]);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		post(new Runnable() {
			@Override
			public void run() {
				showValues();
			}
		});
	}

	/** The bars are clickable themselves: the chart takes the touches to tell which one is under the finger. */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return listener != null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (listener == null || getChildCount() == 0) {
			return false;
		}
		int action = event.getAction();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			listener.onBarClick(null, -1);
		} else {
			int index = Math.min(getChildCount() - 1, Math.max(0, (int) (event.getX() * getChildCount() / getWidth())));
			listener.onBarClick((ChartBarView) getChildAt(index), index);
		}
		return true;
	}
}
