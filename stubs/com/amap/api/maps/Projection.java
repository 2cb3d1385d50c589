// Stand-in for the AMap SDK (com.amap.api): converts between map positions and screen pixels
// of the map view (Web Mercator, 256 px tiles), from the current camera and the view's size.
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class Projection {
	static final float MIN_ZOOM = 3, MAX_ZOOM = 20;
	private final CameraPosition camera;
	private final int width, height;

	Projection(CameraPosition camera, int width, int height) {
		this.camera = camera;
		this.width = width;
		this.height = height;
	}

	/** 0..1 across the world at zoom 0 (in units of 256 px). */
	static double worldX(double longitude) {
		return (longitude + 180) / 360;
	}

	static double worldY(double latitude) {
		double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, latitude))));
		return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
	}

	static double longitude(double x) {
		return x * 360 - 180;
	}

	static double latitude(double y) {
		return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
	}

	private double scale() {
		return 256 * Math.pow(2, camera.zoom);
	}

	public Point toScreenLocation(LatLng latLng) {
		double x = (worldX(latLng.longitude) - worldX(camera.target.longitude)) * scale() + width / 2.0;
		double y = (worldY(latLng.latitude) - worldY(camera.target.latitude)) * scale() + height / 2.0;
		return new Point((int) Math.round(x), (int) Math.round(y));
	}

	public LatLng fromScreenLocation(Point point) {
		double x = worldX(camera.target.longitude) + (point.x - width / 2.0) / scale();
		double y = worldY(camera.target.latitude) + (point.y - height / 2.0) / scale();
		return new LatLng(latitude(y), longitude(x));
	}
}
