/*
 * Redeclares the three ViewPager page-change callbacks, so implementers must supply scroll-state,
 * scroll and selection handling.
 */
package com.selravan.kids.view;

import android.support.v4.view.ViewPager;

public interface PageChangeListener extends ViewPager.OnPageChangeListener {
	void onPageScrollStateChanged(int state);

	void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

	void onPageSelected(int position);
}
