/*
 * Connects an AMap GeocodeSearch to a GeocodeCallback so a reverse geocode of one coordinate
 * reaches the caller. reverseGeocode registers this object as the search listener before each
 * query. cancel removes it as listener. detach clears the callback, so any result that still
 * arrives is dropped.
 */
package com.selravan.kids.geocode;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.selravan.kids.component.MyApplication;

public class ReverseGeocoder implements GeocodeSearch.OnGeocodeSearchListener, Geocoder {
    private GeocodeCallback callback;
    private final GeocodeSearch geocodeSearch;

    public ReverseGeocoder(GeocodeCallback callback) {
        this.callback = callback;
        geocodeSearch = new GeocodeSearch(MyApplication.getInstance());
    }

    @Override
    public void cancel() {
        geocodeSearch.setOnGeocodeSearchListener(null);
    }

    @Override
    public void reverseGeocode(double latitude, double longitude) {
        // Set again on every call because cancel clears it; a query started after cancel would
        // otherwise have no listener.
        geocodeSearch.setOnGeocodeSearchListener(this);

        // Searches with a radius of 200 in AMap coordinates; the answer comes back through
        // onRegeocodeSearched.
        geocodeSearch.getFromLocationAsyn(new RegeocodeQuery(
                new LatLonPoint(latitude, longitude), 200f,
                GeocodeSearch.AMAP));
    }

    public void detach() {
        this.callback = null;
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
        // Null after detach, so late results go nowhere.
        if (this.callback != null) {
            this.callback.onGeocodeResult(rCode, result);
        }
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        if (this.callback != null) {
            this.callback.onRegeocodeResult(rCode, result);
        }
    }
}
