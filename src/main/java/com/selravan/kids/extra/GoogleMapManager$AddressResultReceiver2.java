/*
 * Receives the address lookup result for one track point and, on success, stores it on the point.
 * The info window text changes only while the index still equals the manager's request counter, so
 * a late answer for a point the user has moved past cannot overwrite the newer point's address.
 */
package com.selravan.kids.extra;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import com.selravan.kids.extra.net.LocusResult;

class GoogleMapManager$AddressResultReceiver2 extends ResultReceiver {
	private LocusResult locus;
	private int index;
	final GoogleMapManager manager;

	public GoogleMapManager$AddressResultReceiver2(GoogleMapManager manager,
			Handler handler, LocusResult locus, int index) {
		super(handler);
		this.manager = manager;
		this.locus = locus;
		this.index = index;
	}

	@Override
	protected void onReceiveResult(int resultCode, Bundle resultData) {
		if (resultCode == 0 && AppState.terminalList != null
				&& !AppState.terminalList.isEmpty()
				&& manager.infoWindow != null && locus != null) {
			locus.address = resultData.getString("RESULT_DATA_KEY");
			if (index == manager.addressRequestCount) {
				manager.infoWindow.addressText.setText(locus.address);
			}
		}
	}

}
