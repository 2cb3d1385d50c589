/*
 * Builds map marker bitmaps from drawable resources: the start and end of a track, violet and blue
 * points, the track marker, and a safe-zone centre. Each method wraps
 * BitmapDescriptorFactory.fromResource with one fixed drawable and takes no input, so adding an
 * icon means adding a drawable and a matching method.
 */
package com.selravan.kids.map;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.selravan.kids.R;

public class MarkerIcons {
    public static BitmapDescriptor startPointIcon() {
        return BitmapDescriptorFactory.fromResource(R.drawable.start_point);
    }

    public static BitmapDescriptor endPointIcon() {
        return BitmapDescriptorFactory.fromResource(R.drawable.end_point);
    }

    public static BitmapDescriptor violetPointIcon() {
        return BitmapDescriptorFactory.fromResource(R.drawable.violet_point);
    }
    public static BitmapDescriptor bluePointIcon() {
        return BitmapDescriptorFactory.fromResource(R.drawable.blue_point);
    }

    public static BitmapDescriptor trackIcon() {
        return BitmapDescriptorFactory.fromResource(R.drawable.track_image);
    }

    public static BitmapDescriptor safeZoneCenterIcon() {
        return BitmapDescriptorFactory.fromResource(R.drawable.safezoom_center_point);
    }
}
