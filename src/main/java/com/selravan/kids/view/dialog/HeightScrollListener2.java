/*
 * Keeps the height dialog's value in step with the vertical ruler. Each vertical offset change is
 * converted through pxToHeight, stored in the dialog and shown in heightText; horizontal-only
 * changes are ignored.
 */
package com.selravan.kids.view.dialog;

import com.selravan.kids.extra.view.MyScrollView;
import com.selravan.kids.view.VerticalScrollListener;

class HeightScrollListener2 implements VerticalScrollListener{
	final HeightScrollTask task;
	HeightScrollListener2(HeightScrollTask task){
		this.task=task;
	}

	@Override
	public void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx, int oldy) {
		if(y!=oldy){
			task.dialog.height = task.dialog.pxToHeight(y);
			task.dialog.heightText.setText(String.valueOf(task.dialog.height));
		}
	}
}
