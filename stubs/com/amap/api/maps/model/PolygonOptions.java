// Stand-in for the AMap SDK (com.amap.api): a polygon to draw (corners, colours).
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolygonOptions {
	final List<LatLng> points = new ArrayList<LatLng>();
	int fillColor, strokeColor;
	float strokeWidth;

	public PolygonOptions addAll(Iterable<LatLng> corners) {
		for (LatLng p : corners) {
			points.add(p);
		}
		return this;
	}

	public PolygonOptions fillColor(int color) {
		fillColor = color;
		return this;
	}

	public PolygonOptions strokeColor(int color) {
		strokeColor = color;
		return this;
	}

	public PolygonOptions strokeWidth(float width) {
		strokeWidth = width;
		return this;
	}
}
