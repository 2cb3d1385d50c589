// Stand-in for the AMap SDK (com.amap.api): a polygon on the map.
package com.amap.api.maps.model;

public final class Polygon {
	public Polygon(PolygonOptions options) {
	}
}
