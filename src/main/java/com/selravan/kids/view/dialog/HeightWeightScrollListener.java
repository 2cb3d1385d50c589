/*
 * Keeps the two-page dialog's weight in step with its horizontal ruler. Each horizontal offset
 * change is converted by pxToWeight, stored in the dialog and shown in weightText.
 */
package com.selravan.kids.view.dialog;

import com.selravan.kids.view.HorizontalScrollListener;
import com.selravan.kids.extra.view.MyHorizontalScrollView;

class HeightWeightScrollListener implements HorizontalScrollListener{
	final HeightWeightScrollTask task;
	HeightWeightScrollListener(HeightWeightScrollTask task){
		this.task=task;
	}

	@Override
	public void onScrollChanged(MyHorizontalScrollView scrollView, int x, int y, int oldx, int oldy) {
		if(x!=oldx){
			task.dialog.weight = task.dialog.pxToWeight(x);
			task.dialog.weightText.setText(String.valueOf(task.dialog.weight));
		}
	}
}
