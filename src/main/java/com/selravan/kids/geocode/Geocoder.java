/*
 * Lets a caller start a reverse geocode for one coordinate and later cancel it.
 */
package com.selravan.kids.geocode;

public interface Geocoder {
    void cancel();

    void reverseGeocode(double latitude, double longitude);
}
