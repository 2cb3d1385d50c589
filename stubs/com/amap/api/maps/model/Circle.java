// Stand-in for the AMap SDK (com.amap.api): a circle on the map.
package com.amap.api.maps.model;

public final class Circle {
	public Circle(CircleOptions options) {
	}
}
