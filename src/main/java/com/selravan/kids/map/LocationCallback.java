package com.selravan.kids.map;

import com.selravan.kids.network.socket.response.LocationResult;

/**
 * The answer to LocationCache.request: code 0 with the watch's last position (null when it has
 * none yet), any other code when the server could not be asked.
 */
public interface LocationCallback {
    void onLocation(int code, LocationResult.Data data);
}
