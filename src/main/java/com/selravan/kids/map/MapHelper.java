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
 * Map helpers shared by the map screens: markers for a position, a track point and the phone, the
 * map type (kept per user) and the room left for controls.
 */
public class MapHelper {
    /** What the map shows: 1 the last position, 2 a track. */
    public static int mode;

    /** Keeps the bottom of the map clear of a bar; a negative value is the bar's height in px. */
    public static void setMapPadding(MapView mapView, int padding) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mapView.getLayoutParams();
        params.bottomMargin = -padding;
        mapView.setLayoutParams(params);
    }

    /** The phone's marker. */
    public static Marker addMarker(AMap aMap, LatLng latLng) {
        return aMap.addMarker(new MarkerOptions().position(latLng).icon(MarkerIcons.bluePointIcon()).anchor(0.5f, 0.5f));
    }

    /** The watch's position; a new one (moved or newer) also brings the camera to it. */
    public static Marker addLocationMarker(AMap aMap, LocationResult.Data data, boolean isNew) {
        mode = 1;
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
        mode = 2;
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

    /** Once the map has loaded: the map type the user chose last. */
    public static void initMap(AMap aMap) {
        String type = new UserCache(new AppConfig().getToken()).getMapType();
        if (type != null) {
            setMapType(aMap, type);
        }
    }

    /** "2D", "3D" (tilted) or "SATELLITE"; kept for the user, as the map-type dialogs read it. */
    public static void setMapType(AMap aMap, String type) {
        aMap.setMapType("SATELLITE".equals(type) ? AMap.MAP_TYPE_SATELLITE : AMap.MAP_TYPE_NORMAL);
        aMap.moveCamera(CameraUpdateFactory.changeTilt("3D".equals(type) ? 45 : 0));
        new UserCache(new AppConfig().getToken()).setMapType(type);
    }

    public static double toRadians(double degrees) {
        return degrees * Math.PI / 180;
    }
}
