// Stand-in for the AMap SDK (com.amap.api): builds camera moves (zoom, centre, fitting bounds).
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public class CameraUpdateFactory {
	public static CameraUpdate zoomTo(final float zoom) {
		return new CameraUpdate() {
			CameraPosition apply(CameraPosition from, int width, int height) {
				return new CameraPosition(from.target, zoom, from.tilt, from.bearing);
			}
		};
	}

	public static CameraUpdate newLatLng(final LatLng target) {
		return new CameraUpdate() {
			CameraPosition apply(CameraPosition from, int width, int height) {
				return new CameraPosition(target, from.zoom, from.tilt, from.bearing);
			}
		};
	}

	public static CameraUpdate newLatLngZoom(final LatLng target, final float zoom) {
		return new CameraUpdate() {
			CameraPosition apply(CameraPosition from, int width, int height) {
				return new CameraPosition(target, zoom, from.tilt, from.bearing);
			}
		};
	}

	/** Centres the bounds and takes the largest zoom at which they fit inside the map less the padding. */
	public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
		return new CameraUpdate() {
			CameraPosition apply(CameraPosition from, int width, int height) {
				double x1 = Projection.worldX(bounds.southwest.longitude), x2 = Projection.worldX(bounds.northeast.longitude);
				double y1 = Projection.worldY(bounds.northeast.latitude), y2 = Projection.worldY(bounds.southwest.latitude);
				LatLng center = new LatLng(Projection.latitude((y1 + y2) / 2), Projection.longitude((x1 + x2) / 2));
				float zoom = from.zoom;
				int w = width - 2 * padding, h = height - 2 * padding;
				if (w > 0 && h > 0) {
					double span = Math.max((x2 - x1) / w, (y2 - y1) / h);
					zoom = span <= 0 ? Projection.MAX_ZOOM
							: (float) Math.min(Projection.MAX_ZOOM, Math.max(Projection.MIN_ZOOM, -Math.log(span) / Math.log(2)));
				}
				return new CameraPosition(center, zoom, from.tilt, from.bearing);
			}
		};
	}
}
