/*
 * Receives the reverse geocoding result for one locus entry. It removes that entry's pending
 * request and, on rCode 0, stores the formatted address in the entry data. The address is written
 * to the text view only while the entry's position still equals the activity's requestSeq.
 */
package com.selravan.kids.activities;

import android.widget.TextView;

import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.selravan.kids.geocode.GeocodeCallback;
import com.selravan.kids.network.socket.response.LocusResult;

class LocusAddressCallback implements GeocodeCallback {
    final LocusMapActivity outer;
    final int position;
    final LocusResult.Data data;
    final TextView addressView;

    LocusAddressCallback(LocusMapActivity outer, int position,
            LocusResult.Data data, TextView addressView) {
        this.outer = outer;
        this.position = position;
        this.data = data;
        this.addressView = addressView;
    }

    /**
     * Forward geocoding results are ignored here.
     */
    @Override
    public void onGeocodeResult(int rCode, GeocodeResult result) {
    }

    @Override
    public void onRegeocodeResult(int rCode,
            RegeocodeResult result) {
        // The pending entry is deleted before rCode is checked, so a failed lookup also clears it.
        this.outer.pendingRequests.delete(this.position);
        if (rCode == 0) {
            String address = result.getRegeocodeAddress()
                    .getFormatAddress();
            this.data.address = address;
            // A stale answer, whose position no longer equals requestSeq, still fills data.address
            // but leaves the view untouched.
            if (this.position == this.outer.requestSeq) {
                this.addressView.setText(address);
            }
        }
    }
}
