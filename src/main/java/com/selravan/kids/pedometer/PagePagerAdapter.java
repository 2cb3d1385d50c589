/*
 * Adapts a list of AbstractPanel pages to a ViewPager: each position's panel view is added to the
 * container when instantiated and removed when destroyed, and the panel's title becomes the tab
 * text.
 */
package com.selravan.kids.pedometer;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.selravan.kids.view.AbstractPanel;

import java.util.List;

public class PagePagerAdapter extends PagerAdapter{
	private List<AbstractPanel> pages;
	
	public PagePagerAdapter(List<AbstractPanel> pages) {
		super();
		this.pages = pages;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(pages.get(position).getView());
	}

	@Override
	public int getCount() {
		return pages.size();
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		return pages.get(position).getTitle();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = pages.get(position).getView();
		container.addView(view);
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the view itself as the page object, so an identity comparison is
		// enough.
		return view == object;
	}
}
