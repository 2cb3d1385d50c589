// Stand-in for the AMap SDK (com.amap.api): a circle on the map.
package com.amap.api.maps.model;

public final class Circle {
	private final LatLng center;
	private final double radius;

	public Circle(CircleOptions options) {
		center = options.center;
		radius = options.radius;
	}

	public LatLng getCenter() {
		return center;
	}

	public double getRadius() {
		return radius;
	}
}
