package com.selravan.kids.view;

/**
 * Callbacks for paging: scroll-state changes, per-frame offsets, and the newly selected page.
 */
public interface PageChangeListener {
	void onPageScrollStateChanged(int state);

	void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

	void onPageSelected(int position);
}
