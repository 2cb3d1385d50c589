/*
 * Serves the activity's prebuilt page ImageViews to the pager: each view is added on instantiate,
 * removed on destroy, and returned as its own page key.
 */
package com.selravan.kids.activities;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class GuidePagerAdapter extends PagerAdapter {
	final GuideActivity guideActivity;

	GuidePagerAdapter(GuideActivity guideActivity) {
		this.guideActivity = guideActivity;
	}

	@Override
	public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
		viewGroup.removeView((View)guideActivity.pageViews.get(i));
	}

	@Override
	public int getCount() {
		return guideActivity.pageViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		boolean flag;
		// An identity check is enough because instantiateItem returns the view itself as the key.
		if (view == obj) {
			flag = true;
		} else {
			flag = false;
		}
		return flag;
	}

	@Override
	public Object instantiateItem(ViewGroup viewGroup, int i) {
		viewGroup.addView((View)guideActivity.pageViews.get(i));
		return guideActivity.pageViews.get(i);
	}
}
