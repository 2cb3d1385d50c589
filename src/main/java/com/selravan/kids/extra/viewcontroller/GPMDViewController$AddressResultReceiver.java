/*
 * Receives the reverse-geocoding reply for GPMDViewController and, on result code 0, writes the
 * string under "RESULT_DATA_KEY" into the controller's address TextView; any other code changes
 * nothing.
 */
package com.selravan.kids.extra.viewcontroller;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

class GPMDViewController$AddressResultReceiver extends ResultReceiver {
	final GPMDViewController controller;

	public GPMDViewController$AddressResultReceiver(GPMDViewController controller, Handler handler) {
		super(handler);
		this.controller = controller;
	}

	@Override
	protected void onReceiveResult(int resultCode, Bundle resultData) {
		if (resultCode == 0) {
			controller.addressTv.setText(resultData
					.getString("RESULT_DATA_KEY"));
		}
	}
}
