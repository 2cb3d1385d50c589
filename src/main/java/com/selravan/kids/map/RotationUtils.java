package com.selravan.kids.map;

import com.selravan.kids.network.socket.response.LocusResult;

/**
 * Direction of travel between two track points.
 */
class RotationUtils {

    /** Degrees clockwise from north, 0 to 360, of the way from one point to the next. */
    static float getRotate(LocusResult.Data from, LocusResult.Data to) {
        double lat1 = Math.toRadians(from.latlng.latitude), lat2 = Math.toRadians(to.latlng.latitude);
        double dLng = Math.toRadians(to.latlng.longitude - from.latlng.longitude);
        double y = Math.sin(dLng) * Math.cos(lat2);
        double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLng);
        return (float) ((Math.toDegrees(Math.atan2(y, x)) + 360) % 360);
    }
}
