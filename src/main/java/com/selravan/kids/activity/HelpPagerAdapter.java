package com.selravan.kids.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Serves the prebuilt help pages from FamilySettingHelpActivity.helpImageViews.
 */
class HelpPagerAdapter extends PagerAdapter {
	final FamilySettingHelpActivity helpActivity;

	HelpPagerAdapter(FamilySettingHelpActivity helpActivity) {
		this.helpActivity = helpActivity;
	}

	@Override
	public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
		viewGroup.removeView(helpActivity.helpImageViews.get(i));
	}

	@Override
	public int getCount() {
		return helpActivity.helpImageViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		return view == obj;
	}

	@Override
	public Object instantiateItem(ViewGroup viewGroup, int i) {
		viewGroup.addView(helpActivity.helpImageViews.get(i));
		return helpActivity.helpImageViews.get(i);
	}
}
