package com.selravan.kids.map;

import android.graphics.Color;
import android.graphics.Point;
import android.view.ViewGroup;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.selravan.kids.cache.AppConfig;
import com.selravan.kids.cache.UserCache;
import com.selravan.kids.network.socket.response.LocationResult;
import com.selravan.kids.network.socket.response.LocusResult;

/**
 * Shared map steps: markers for the watch, a track point and the phone; the map type the user chose (kept in the account's UserCache, read back with
 * getMapType), and the "latE6,lngE6" point format of fences.
 */
public class MapHelper {
    /** The marker mode of the map screen that draws last (LocusMapActivity sets 2 for its track). */
    public static int mode;

    /** Runs when a map has loaded: shows it in the type the user chose last. */
    public static void setup(AMap aMap) {
        String type = new UserCache(new AppConfig().getUserId()).getMapType();
        if (type != null) {
            applyMapType(aMap, type);
        }
    }

    /** "2D", "3D" or "SATELLITE": shows the map so and keeps the choice for the next map. */
    public static void setMapType(AMap aMap, String type) {
        applyMapType(aMap, type);
        new UserCache(new AppConfig().getUserId()).setMapType(type);
    }

    private static void applyMapType(AMap aMap, String type) {
        aMap.setMapType("SATELLITE".equals(type) ? AMap.MAP_TYPE_SATELLITE : AMap.MAP_TYPE_NORMAL);
    }

    /** Moves the map's bottom edge by the padding; a negative one hides it under the panel below. */
    public static void setMapPadding(MapView mapView, int padding) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mapView.getLayoutParams();
        params.bottomMargin = padding;
        mapView.setLayoutParams(params);
    }

    /** The phone's marker. */
    public static Marker addMarker(AMap aMap, LatLng latLng) {
        return aMap.addMarker(new MarkerOptions().position(latLng).icon(MarkerIcons.bluePointIcon()).anchor(0.5f, 0.5f));
    }

    /** The watch's position; a new one (moved or newer) also brings the camera to it. */
    public static Marker addLocationMarker(AMap aMap, LocationResult.Data data, boolean isNew) {
        Marker marker = aMap.addMarker(new MarkerOptions().position(data.latlng).icon(MarkerIcons.trackIcon()));
        if (isNew) {
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(data.latlng, aMap.getCameraPosition().zoom));
        }
        return marker;
    }

    /**
     * A track point: the start and end get their own icons, points found by base station the
     * violet one. With lines on, the way from the point before is drawn. The camera follows a point
     * that falls outside the map less the padding.
     */
    public static Marker addLocusMarker(AMap aMap, LocusResult.Data data, boolean lines, MapView mapView, int padding) {
        MarkerOptions options = new MarkerOptions().position(data.latlng).anchor(0.5f, 0.5f);
        if (data.pre == null) {
            options.icon(MarkerIcons.startPointIcon());
        } else if (data.next == null) {
            options.icon(MarkerIcons.endPointIcon());
        } else if (data.positiontype == 2) {
            options.icon(MarkerIcons.violetPointIcon());
        } else {
            options.icon(MarkerIcons.bluePointIcon());
        }
        Marker marker = aMap.addMarker(options);
        if (lines && data.polylinePoints != null) {
            data.polyline = aMap.addPolyline(new PolylineOptions()
                    .add(data.polylinePoints.toArray(new LatLng[0])).color(Color.BLUE).width(6));
        }
        Point p = aMap.getProjection().toScreenLocation(data.latlng);
        if (p.x < padding || p.y < padding || p.x > mapView.getWidth() - padding || p.y > mapView.getHeight() - padding) {
            aMap.animateCamera(CameraUpdateFactory.newLatLng(data.latlng));
        }
        return marker;
    }

    public static double toRadians(double degrees) {
        return degrees * Math.PI / 180;
    }

    /** "latE6,lngE6", e.g. "39908692,116397477", as a LatLng. */
    public static LatLng toLatLng(String point) {
        String[] values = point.split(",");
        return new LatLng(Double.parseDouble(values[0]) / 1E6, Double.parseDouble(values[1]) / 1E6);
    }

    /**
     * A polygon fence as saved ("latE6,lngE6" points joined by ';', clockwise from the north-west
     * corner) in the order the fence screens read it: the same corner first, then the others the
     * other way round, so that points 0-1 make the north-south side and 1-2 the east-west one.
     */
    public static String convertDesc(String desc) {
        String[] points = desc.split(";");
        StringBuilder builder = new StringBuilder(points[0]);
        for (int i = points.length - 1; i > 0; i--) {
            builder.append(";").append(points[i]);
        }
        return builder.toString();
    }
}
