// Stand-in for the AMap SDK (com.amap.api): a camera move, applied by AMap.moveCamera/animateCamera.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public abstract class CameraUpdate {
	/** The camera after this update, from the camera before it and the map's size in pixels. */
	abstract CameraPosition apply(CameraPosition from, int width, int height);
}
