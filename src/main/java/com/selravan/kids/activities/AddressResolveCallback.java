/*
 * Receives a reverse-geocoding reply for one location entry. It clears that entry's slot in
 * activity.pendingRequests whether or not the lookup worked. On success it saves the formatted
 * address on the entry, and it fills the TextView only while the entry's position still equals
 * activity.requestSeq. Forward-geocoding replies are ignored.
 */
package com.selravan.kids.activities;

import android.widget.TextView;

import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.selravan.kids.geocode.GeocodeCallback;
import com.selravan.kids.network.socket.response.LocationResult;

class AddressResolveCallback implements GeocodeCallback {

    final LocusMapActivity activity;
    final int position;
    final LocationResult.Data locationData;
    final TextView addressView;

    AddressResolveCallback(LocusMapActivity activity, int position, LocationResult.Data locationData, TextView addressView) {
        this.activity = activity;
        this.position = position;
        this.locationData = locationData;
        this.addressView = addressView;
    }

    @Override
    public void onRegeocodeResult(int requestSeq, RegeocodeResult regeocodeResult) {
        activity.pendingRequests.delete(position);
        // The result is read only when the requestSeq argument is 0; any other value leaves
        // locationData.address unchanged.
        if (requestSeq == 0) {
            String address = regeocodeResult.getRegeocodeAddress().getFormatAddress();
            locationData.address = address;
            // The entry keeps the address even when this check fails; in that case the TextView is
            // not touched.
            if (position == activity.requestSeq) {
                addressView.setText(address);
            }
        }
    }

    @Override
    public void onGeocodeResult(int requestSeq, GeocodeResult geocodeResult) {
    }
}
