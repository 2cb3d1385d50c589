// Stand-in for the AMap SDK (com.amap.api): a circle on the map.
package com.amap.api.maps.model;

public final class Circle {
	private final double radius;

	public Circle(CircleOptions options) {
		radius = options.radius;
	}

	public double getRadius() {
		return radius;
	}
}
