// Stand-in for the AMap SDK (com.amap.api): a marker on the map.
package com.amap.api.maps.model;

public final class Marker {
	private LatLng position;
	private boolean visible = true;

	public Marker(MarkerOptions options) {
		this.position = options.position;
	}

	public LatLng getPosition() {
		return position;
	}

	public void setPosition(LatLng position) {
		this.position = position;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}
}
