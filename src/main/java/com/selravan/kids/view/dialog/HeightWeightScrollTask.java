/*
 * Posted from initWeightView, it scrolls the weight ruler to the dialog's weight (35 kg at 21 px
 * per kg gives 630 px), then attaches the change listener.
 */
package com.selravan.kids.view.dialog;

class HeightWeightScrollTask implements Runnable{
	final HeightWeightDialog dialog;
	HeightWeightScrollTask(HeightWeightDialog dialog){
		this.dialog=dialog;
	}
	
	@Override
	public void run() {
		dialog.weightScroller.scrollTo((int) (dialog.scale * (dialog.weight - 5) + 0.5f), 0);
		dialog.weightScroller.setScrollChangedListener(new HeightWeightScrollListener(this));
	}
}
