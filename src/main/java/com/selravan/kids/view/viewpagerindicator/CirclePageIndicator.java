/*
 * Draws one circle per pager page, filled for the current page and outlined otherwise, and redraws
 * when the pager reports a selected page. Nothing is drawn until setViewPager links a pager that
 * has an adapter. Dot size and spacing follow the view's height.
 */
package com.selravan.kids.view.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots under a ViewPager, one per page, the current page's filled.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ViewPager pager;
	private int current;

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The filled and outlined dots share this opaque colour, and only the paint style changes
		// per dot.
		paint.setColor(0xFF2E7D32);
	}

	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		// Reading the current item here makes the first draw correct without waiting for a page
		// change.
		current = pager.getCurrentItem();
		pager.addOnPageChangeListener(this);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = pager == null || pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
		// The radius is a quarter of the height, so each dot's diameter is half the height, and
		// the centres are two diameters apart. A height of 40 gives radius 10 and step 40.
		float radius = getHeight() / 4f, step = radius * 4;
		// This centres the row. With 3 pages, width 200 and step 40, x = (200-80)/2 = 60, so the
		// dots sit at 60, 100 and 140. With 0 pages the loop never runs.
		float x = (getWidth() - step * (count - 1)) / 2;
		for (int i = 0; i < count; i++) {
			paint.setStyle(i == current ? Paint.Style.FILL : Paint.Style.STROKE);
			canvas.drawCircle(x + i * step, getHeight() / 2f, radius, paint);
		}
	}

	@Override
	public void onPageSelected(int position) {
		current = position;
		invalidate();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
