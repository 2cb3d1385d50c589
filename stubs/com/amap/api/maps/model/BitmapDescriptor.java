// Stand-in for the AMap SDK (com.amap.api): a marker picture (nothing is drawn here).
package com.amap.api.maps.model;

public final class BitmapDescriptor {
	BitmapDescriptor() {
	}
}
