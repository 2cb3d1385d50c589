package com.selravan.kids.map;

import android.view.ViewGroup;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.selravan.kids.cache.AppConfig;
import com.selravan.kids.cache.UserCache;

/**
 * Shared map steps: the map type the user chose (kept in the account's UserCache, read back with
 * getUserToken), and the "latE6,lngE6" point format of fences.
 */
public class MapHelper {
    /** The marker mode of the map screen that draws last (LocusMapActivity sets 2 for its track). */
    public static int mode;

    /** Runs when a map has loaded: shows it in the type the user chose last. */
    public static void setup(AMap aMap) {
        String type = new UserCache(new AppConfig().getToken()).getUserToken();
        if (type != null) {
            applyMapType(aMap, type);
        }
    }

    /** "2D", "3D" or "SATELLITE": shows the map so and keeps the choice for the next map. */
    public static void setMapType(AMap aMap, String type) {
        applyMapType(aMap, type);
        new UserCache(new AppConfig().getToken()).setUserToken(type);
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
