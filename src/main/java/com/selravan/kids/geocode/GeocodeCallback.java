/*
 * Receives the outcome of forward and reverse geocode searches, each paired with the search's
 * result code.
 */
package com.selravan.kids.geocode;

import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.RegeocodeResult;

public interface GeocodeCallback {
    void onGeocodeResult(int rCode, GeocodeResult result);

    void onRegeocodeResult(int rCode, RegeocodeResult result);
}
