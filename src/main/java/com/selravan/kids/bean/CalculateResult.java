/*
 * Holds a start and end track sample, a distance and a list of map points, and converts the point
 * list to and from a compact text form. In that form each point is written "lat,lng" and points
 * are joined by '#'.
 */
package com.selravan.kids.bean;

import com.amap.api.maps.model.LatLng;
import com.selravan.kids.network.socket.response.LocusResult;

import java.util.ArrayList;
import java.util.List;

public class CalculateResult {

    public LocusResult.Data start;

    public LocusResult.Data end;

    public float distance;

    public List<LatLng> calculatePoints;

    /**
     * Parses the text that toString writes. Only calculatePoints is filled, and start, end and
     * distance stay unset. An item with no comma or with non-numeric text throws.
     */
    public static CalculateResult fromString(String s) {
        CalculateResult cr = new CalculateResult();
        cr.calculatePoints = new ArrayList<>();
        String[] split = s.split("#");
        for (String item : split) {
            String[] lnglat = item.split(",");
            cr.calculatePoints.add(new LatLng(Double.parseDouble(lnglat[0]), Double.parseDouble(lnglat[1])));
        }
        return cr;
    }

    @Override public String toString() {
        StringBuilder sb = new StringBuilder();
        if (calculatePoints != null && !calculatePoints.isEmpty()) {
            for (LatLng latLng : calculatePoints) {
                sb.append(latLng.latitude).append(",").append(latLng.longitude).append("#");
            }
            // Drops the trailing '#', so two points give "1.0,2.0#3.0,4.0".
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }
}
