/*
 * Right button of HeightWeightDialog. While it shows the next label, it reveals the weight page,
 * builds that page on first use, and relabels the buttons as previous and OK. Otherwise it reports
 * the current height and weight to the callback and closes the dialog.
 */
package com.selravan.kids.view.dialog;

import android.view.MotionEvent;
import android.view.View;

class RightTouchListener implements View.OnTouchListener{
	final HeightWeightDialog dialog;
	
	RightTouchListener(HeightWeightDialog dialog) {
		this.dialog=dialog;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(event.getAction()==MotionEvent.ACTION_UP){
			if(dialog.nextLabel.equals(dialog.rightButton.getText().toString())) {
				dialog.heightPanel.setVisibility(View.INVISIBLE);
				dialog.weightPanel.setVisibility(View.VISIBLE);
				dialog.initWeightView();
				dialog.leftButton.setText(dialog.previousLabel);
				dialog.rightButton.setText(dialog.okLabel);
				dialog.titleText.setText(dialog.weightLabel);
			}  else {
				dialog.listener.onSelected(dialog.height, dialog.weight);
				dialog.dismiss();
			}
		}
		return false;
	}
}
