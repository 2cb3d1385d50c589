/*
 * Posted from initViews, it scrolls the ruler to the starting weight (35 kg at 21 px per kg gives
 * 630 px) before attaching the change listener.
 */
package com.selravan.kids.view.dialog;

class WeightDialogScrollTask implements Runnable{
	final WeightDialog dialog;
	WeightDialogScrollTask(WeightDialog dialog){
		this.dialog=dialog;
	}
	@Override
	public void run() {
		dialog.scroller.scrollTo((int) (dialog.scale * (dialog.weight - 5) + 0.5f), 0);
		dialog.scroller.setScrollChangedListener(new WeightDialogScrollListener(this));
	}
}
