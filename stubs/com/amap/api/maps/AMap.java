// Stand-in for the AMap SDK (com.amap.api): the map of a MapView. It draws nothing but keeps what
// the SDK keeps (camera, map type, markers and other overlays, listeners) and calls the listeners
// back as the SDK does: camera changes on every move, taps from the view's touches.
package com.amap.api.maps;

import android.graphics.Point;
import android.view.MotionEvent;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
	public static final int MAP_TYPE_NORMAL = 1;
	public static final int MAP_TYPE_SATELLITE = 2;

	public interface OnCameraChangeListener {
		void onCameraChange(CameraPosition position);

		void onCameraChangeFinish(CameraPosition position);
	}

	public interface OnMapClickListener {
		void onMapClick(LatLng latLng);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnMapLoadedListener {
		void onMapLoaded();
	}

	public interface OnMapTouchListener {
		void onTouch(MotionEvent event);
	}

	private final MapView view;
	private CameraPosition camera = new CameraPosition(new LatLng(39.908156, 116.3974), 10, 0, 0);
	private int mapType = MAP_TYPE_NORMAL;
	private final List<Object> overlays = new ArrayList<Object>();
	private OnCameraChangeListener cameraListener;
	private OnMapClickListener mapClickListener;
	private OnMarkerClickListener markerClickListener;
	OnMapLoadedListener loadedListener;
	private OnMapTouchListener touchListener;

	AMap(MapView view) {
		this.view = view;
	}

	public void setOnCameraChangeListener(OnCameraChangeListener l) {
		cameraListener = l;
	}

	public void setOnMapClickListener(OnMapClickListener l) {
		mapClickListener = l;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener l) {
		markerClickListener = l;
	}

	public void setOnMapLoadedListener(OnMapLoadedListener l) {
		loadedListener = l;
	}

	public void setOnMapTouchListener(OnMapTouchListener l) {
		touchListener = l;
	}

	public CameraPosition getCameraPosition() {
		return camera;
	}

	public void moveCamera(CameraUpdate update) {
		camera = update.apply(camera, view.getWidth(), view.getHeight());
		if (cameraListener != null) {
			cameraListener.onCameraChange(camera);
			cameraListener.onCameraChangeFinish(camera);
		}
	}

	/** Nothing is drawn, so the animation ends at once. */
	public void animateCamera(CameraUpdate update) {
		moveCamera(update);
	}

	public Projection getProjection() {
		return new Projection(camera, view.getWidth(), view.getHeight());
	}

	public void setMapType(int type) {
		mapType = type;
	}

	public int getMapType() {
		return mapType;
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options);
		overlays.add(marker);
		return marker;
	}

	public Circle addCircle(CircleOptions options) {
		Circle circle = new Circle(options);
		overlays.add(circle);
		return circle;
	}

	public Polygon addPolygon(PolygonOptions options) {
		Polygon polygon = new Polygon(options);
		overlays.add(polygon);
		return polygon;
	}

	public Polyline addPolyline(PolylineOptions options) {
		Polyline line = new Polyline();
		line.setPoints(options.getPoints());
		overlays.add(line);
		return line;
	}

	/** Removes every marker and overlay. */
	public void clear() {
		overlays.clear();
	}

	/** The markers on the map, as the SDK's getMapScreenMarkers (visible ones in view). */
	public List<Marker> getMapScreenMarkers() {
		List<Marker> markers = new ArrayList<Marker>();
		for (Object o : overlays) {
			if (o instanceof Marker && ((Marker) o).isVisible()) {
				markers.add((Marker) o);
			}
		}
		return markers;
	}

	/** Every overlay on the map (markers, circles, polygons, lines), in the order they were added. */
	public List<Object> getOverlays() {
		return new ArrayList<Object>(overlays);
	}

	/** A touch on the map view: the touch listener sees it; a tap goes to the marker under it or to the map. */
	void onTouch(MotionEvent event, boolean tap) {
		if (touchListener != null) {
			touchListener.onTouch(event);
		}
		if (!tap) {
			return;
		}
		Projection projection = getProjection();
		float slop = 24 * view.getResources().getDisplayMetrics().density;
		List<Marker> markers = getMapScreenMarkers();
		for (int i = markers.size() - 1; i >= 0; i--) {
			Point p = projection.toScreenLocation(markers.get(i).getPosition());
			if (Math.abs(p.x - event.getX()) <= slop && Math.abs(p.y - event.getY()) <= slop) {
				if (markerClickListener != null) {
					markerClickListener.onMarkerClick(markers.get(i));
				}
				return;
			}
		}
		if (mapClickListener != null) {
			mapClickListener.onMapClick(projection.fromScreenLocation(new Point((int) event.getX(), (int) event.getY())));
		}
	}
}
