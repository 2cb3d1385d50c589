/*
 * Finds cached location data by terminal id, clears the cache, and requests a location for an id
 * through a callback.
 */
package com.selravan.kids.map;

import com.selravan.kids.network.socket.response.LocationResult;

public interface LocationCache {
    LocationResult.Data findLocation(String terminalId);

    void clear();

    void request(String id, LocationCallback callback);
}
