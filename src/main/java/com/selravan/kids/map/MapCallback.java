/*
 * Lets map logic drive the screen: set a location type, move the camera, show a location, an
 * address or a track, and toggle track visibility.
 */
package com.selravan.kids.map;

import com.amap.api.maps.model.LatLng;
import com.selravan.kids.network.socket.response.LocationResult;
import com.selravan.kids.network.socket.response.LocusResult;

import java.util.List;

public interface MapCallback {
    void setLocationType(int type);

    void moveCameraTo(LatLng position);

    void showLocation(LocationResult.Data data);

    void showAddress(String rCode, boolean isReverseFinished);

    void showLocus(List<LocusResult.Data> locusList);

    void setLocusVisible(boolean visibility);
}
