/*
 * Click handler for the ShutdownDialog cancel button; it only closes the dialog and never notifies
 * its listener.
 */
package com.selravan.kids.view.dialog;

import android.view.View;

class CancelClickListener implements View.OnClickListener{
	final ShutdownDialog dialog;
	
	CancelClickListener(ShutdownDialog dialog){
		this.dialog=dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
