/*
 * Keeps WeightDialog's weight in step with its ruler. Each horizontal offset change goes through
 * pxToWeight, is stored in the dialog and is shown in weightText.
 */
package com.selravan.kids.view.dialog;

import com.selravan.kids.view.HorizontalScrollListener;
import com.selravan.kids.extra.view.MyHorizontalScrollView;

class WeightDialogScrollListener implements HorizontalScrollListener{
	final WeightDialogScrollTask task;
	
	WeightDialogScrollListener(WeightDialogScrollTask task){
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
