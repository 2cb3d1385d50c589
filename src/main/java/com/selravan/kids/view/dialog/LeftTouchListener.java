/*
 * Left button of HeightWeightDialog. While it shows the cancel label, it closes the dialog.
 * Otherwise the weight page is showing, so it goes back to the height page and restores the first
 * page's button labels and title.
 */
package com.selravan.kids.view.dialog;

import android.view.MotionEvent;
import android.view.View;

class LeftTouchListener implements View.OnTouchListener{

	final HeightWeightDialog dialog;
	
	LeftTouchListener(HeightWeightDialog dialog){
		this.dialog=dialog;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(event.getAction()==MotionEvent.ACTION_UP){
			if(dialog.cancelLabel.equals(dialog.leftButton.getText().toString())){
				dialog.dismiss();
			} else {
				dialog.weightPanel.setVisibility(View.INVISIBLE);
				dialog.heightPanel.setVisibility(View.VISIBLE);
				dialog.leftButton.setText(dialog.cancelLabel);
				dialog.rightButton.setText(dialog.nextLabel);
				dialog.titleText.setText(dialog.heightLabel);
			}
		}
		return false;
	}
}
