/*
 * Receives results from the ReverseGeocoder that starts when the editor's camera settles. For a
 * reverse lookup with code zero it takes the formatted address and logs it, without changing any
 * screen state.
 */
package com.selravan.kids.activities;

import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.selravan.kids.geocode.GeocodeCallback;

import common.util.Logger;

class FencingGeocodeCallback implements GeocodeCallback {
    final FencingEditActivity activity;

    FencingGeocodeCallback(FencingEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGeocodeResult(int rCode, GeocodeResult geocodeResult) {
        
    }

    @Override
    public void onRegeocodeResult(int rCode, RegeocodeResult regeocodeResult) {
        // A non-zero code is dropped with no message to the user.
        if (rCode == 0) {
            RegeocodeAddress address = regeocodeResult.getRegeocodeAddress();
            String addr = address.getFormatAddress();
            Logger.getInstance().log(addr);
        }
    }
}
