/*
 * Supplies a list of registration panels to a view pager. Each page's view is added to the
 * container when created and removed when destroyed, and that view doubles as the page key.
 */
package com.selravan.kids.register;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.selravan.kids.view.AbstractPanel;

import java.util.List;

public class RegisterPagerAdapter extends PagerAdapter {
	/**
	 * Stored by reference, so getCount follows whatever size this list has when it is called.
	 */
	private List<AbstractPanel> pages;
	public RegisterPagerAdapter(List<AbstractPanel> pages){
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
	public Object instantiateItem(ViewGroup container, int position) {
		AbstractPanel current = pages.get(position);
		View view = current.getView();
		container.addView(view);
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view==object;
	}

}
