/*
 * Posted to the ruler's queue, it scrolls the height ruler to the dialog's height, which is the
 * inverse of pxToHeight (150 cm at 21 px per cm gives 1050 px), and only then attaches the change
 * listener.
 */
package com.selravan.kids.view.dialog;

class HeightScrollTask implements Runnable{

	final HeightWeightDialog dialog;
	HeightScrollTask(HeightWeightDialog dialog){
		this.dialog=dialog;
	}
	
	@Override
	public void run() {
		dialog.heightScroller.scrollTo(0, (int) (dialog.scale * (200 - dialog.height) + 0.5f));
		dialog.heightScroller.setScrollChangedListener(new HeightScrollListener2(this));
	}
}
