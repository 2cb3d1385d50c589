/*
 * Toggles ShutdownDialog's switchOn flag on each click and swaps the switch image to match. The
 * flag later decides what the confirm button reports.
 */
package com.selravan.kids.view.dialog;

import android.view.View;

import com.selravan.kids.R;

class SwitchClickListener implements View.OnClickListener{
	final ShutdownDialog dialog;
	
	SwitchClickListener(ShutdownDialog dialog){
		this.dialog=dialog;
	}
	@Override
	public void onClick(View v) {
		if (dialog.switchOn) {
			dialog.switchOn = false;
			dialog.switchView.setImageResource(R.drawable.switch_close);
		} else {
			dialog.switchOn = true;
			dialog.switchView.setImageResource(R.drawable.switch_open);
		}
	}
}
