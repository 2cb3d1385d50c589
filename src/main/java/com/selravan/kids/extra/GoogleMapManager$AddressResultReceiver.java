/*
 * Receives the address lookup result for one live location; on success, while terminals are listed
 * and the info window exists, it stores the address on that location. It refreshes the info window
 * only when the location belongs to the shown terminal: the selected one, or the first listed when
 * none is selected.
 */
package com.selravan.kids.extra;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import com.selravan.kids.extra.net.LocationResult;

class GoogleMapManager$AddressResultReceiver extends ResultReceiver {
	private LocationResult location;
	final GoogleMapManager manager;

	public GoogleMapManager$AddressResultReceiver(GoogleMapManager manager,
			Handler handler, LocationResult location) {
		super(handler);
		this.manager = manager;
		this.location = location;
	}

	@Override
	protected void onReceiveResult(int resultCode, Bundle resultData) {
		if (resultCode == 0 && AppState.terminalList != null
				&& !AppState.terminalList.isEmpty()
				&& manager.infoWindow != null && location != null) {
			location.address = resultData.getString("RESULT_DATA_KEY");
			if (AppState.selectedTerminal == null) {
				if (location.terminalid.equals(AppState.terminalList.get(0).terminalid)) {
					manager.updateInfoWindow(location);
				}
			} else {
				if (location.terminalid.equals(AppState.selectedTerminal.terminalid)) {
					manager.updateInfoWindow(location);
				}
			}
		}
	}
}
