/*
 * Drives a map view in two modes: live terminal positions shown as markers with an info window
 * (address, time, battery, position source), and playback of a recorded track. linkLocusList
 * chains track points into a doubly linked list. play, seekTo, stepForward and stepBack walk
 * currentLocus along it, draw each point once and follow it with the camera. They share playing,
 * atEnd, currentLocus and the views stored by the first play call, so play must run before
 * stepping, seeking or resume. Addresses come from an intent service whose results return through
 * handler to the two receiver classes.
 */
package com.selravan.kids.extra;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selravan.kids.R;
import com.selravan.kids.activity.MyMainActivity;
import com.selravan.kids.extra.net.LocationResult;
import com.selravan.kids.extra.net.LocusResult;
import com.selravan.kids.fragment.MapFragment;
import com.selravan.kids.service.FetchAddressIntentService;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class GoogleMapManager implements MapControl {
	protected Activity activity;
	protected MapView mapView;
	protected InfoWindow infoWindow;
	protected GoogleMap googleMap;
	protected LocationResult currentLocation;
	/**
	 * Live-location markers only; onLocationUpdate searches this list, and clearMap does not empty
	 * it, so callers clear it themselves.
	 */
	protected List<Marker> markers = new ArrayList<Marker>();
	protected boolean playing;
	protected boolean atEnd;
	protected List<LocusResult> locusList;
	protected LocusResult currentLocus;
	protected BitmapDescriptor trackIcon = BitmapDescriptorFactory.fromResource(R.drawable.track_image);
	protected BitmapDescriptor startIcon = BitmapDescriptorFactory.fromResource(R.drawable.start_point);
	protected BitmapDescriptor endIcon = BitmapDescriptorFactory.fromResource(R.drawable.end_point);
	protected BitmapDescriptor violetIcon = BitmapDescriptorFactory.fromResource(R.drawable.violet_point);
	protected BitmapDescriptor blueIcon = BitmapDescriptorFactory.fromResource(R.drawable.blue_point);
	protected SeekBar progressBar;
	protected ImageView playButton;
	protected boolean showAddress;
	/**
	 * Holds a LocationResult for live markers and a LocusResult for track markers; clearMap
	 * empties it.
	 */
	protected HashMap<Marker, Parcelable> markerLocations = new HashMap<Marker, Parcelable>();
	/**
	 * Raised once per track address request; a receiver applies its result only while its index
	 * still equals this value.
	 */
	protected int addressRequestCount = 0;
	/**
	 * Track points that already have a marker, so seeking and stepping never draw a point twice;
	 * only play empties it.
	 */
	protected ArrayList<LocusResult> drawnLocus = new ArrayList<LocusResult>();
	protected Marker selectedMarker;
	/**
	 * Set by pause so that resume restarts playback only if it was running.
	 */
	protected boolean playingBeforePause;
	/**
	 * Once true, updateInfoWindowPosition lifts the window by normalOffset instead of the larger
	 * pinnedOffset.
	 */
	protected boolean infoWindowPinned;
	protected int pinnedOffset;
	protected int normalOffset;
	protected int bottomBarHeight;
	protected Handler handler = new PlaybackHandler(this);
	protected LocationResult infoLocation;
	/**
	 * Time of the last fade-out; updateInfoWindowPosition ignores calls for 750 ms after it.
	 */
	protected long lastInfoUpdate;

	public GoogleMapManager(MapView mapView, Activity activity) {
		this.mapView = mapView;
		googleMap = mapView.getMap();
		this.activity = activity;
		infoWindow = createInfoWindow();

		// Offsets are converted from dp to pixels once, using the activity's density.
		pinnedOffset = DensityUtil.dpToPx(activity, 40.0F);
		normalOffset = DensityUtil.dpToPx(activity, 5.0F);
		bottomBarHeight = DensityUtil.dpToPx(this.activity, 48.0F);

		googleMap.c().b(false);
		googleMap.c().a(false);

		// Each listener gets this manager so its callbacks can use the shared state.
		googleMap.a(new CameraChangeListener(this));
		googleMap.a(new MapClickListener(this));
		googleMap.a(new MarkerClickListener(this));
	}

	/**
	 * Anchors the icon at (anchorU, anchorV) on the point and records the point in markerLocations
	 * and drawnLocus, so later passes treat it as drawn.
	 */
	private void addMarker(LocusResult locusResult, BitmapDescriptor image, float alpha,
			float anchorU, float anchorV) {
		MarkerOptions nextTo = new MarkerOptions().position(locusResult.googleLatLng)
				.icon(image).a(anchorU, anchorV);
		Marker marker = googleMap.addMarker(nextTo);
		markerLocations.put(marker, locusResult);
		drawnLocus.add(locusResult);
	}

	/**
	 * Returns true after copying curdatetime into the marker's stored location when the terminal
	 * ids match; any exception, such as a marker with no entry or with a LocusResult entry, yields
	 * false.
	 */
	private boolean updateMarkerLocation(LocationResult location, Marker marker) {
		try {
			LocationResult currentLocation = (LocationResult) markerLocations.get(marker);
			if (currentLocation.terminalid.equals(location.terminalid)) {
				currentLocation.datetime = location.curdatetime;
				markerLocations.put(marker, currentLocation);
				return true;
			}
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * Same formatting as setDateTimeText below.
	 */
	private void showDateTimeText(TextView dateTime, String t) {
		StringBuilder dateTimeBuffer = new StringBuilder(t);
		dateTimeBuffer.insert(4, "-").insert(7, "-").insert(10, "  ")
				.insert(14, ":");
		dateTimeBuffer.delete(dateTimeBuffer.length() - 2,
				dateTimeBuffer.length());
		dateTime.setText(dateTimeBuffer.toString());
	}

	/**
	 * While MapFragment is not visible no request is sent and the address stays unset; otherwise
	 * the result reaches AddressResultReceiver through handler.
	 */
	private void fetchAddress(LocationResult location) {
		if (MapFragment.visible) {
			Intent intent = new Intent(activity, FetchAddressIntentService.class);
			intent.putExtra("RECEIVER", new GoogleMapManager.AddressResultReceiver(
					this, handler, location));
			intent.putExtra("PARAM_LAT_KEY",
					location.googleLatLng.a);
			intent.putExtra("PARAM_LNG_KEY",
					location.googleLatLng.b);
			activity.startService(intent);
		}
	}

	// Converts the raw coordinates and links each point to its neighbours
	private void linkLocusList(List<LocusResult> locusList) {
		for (int i = 0; i < locusList.size(); i++) {
			LocusResult currentLocus = locusList.get(i);

			// A point whose raw latitude is zero skips the conversion below.
			if (currentLocus.origilat == 0) {
				currentLocus.googleLatLng = googleMap.a()
						.a;
			} else {
				// Raw coordinates are millionths of a degree, e.g. 22543096 becomes 22.543096
				// before conversion.
				currentLocus.googleLatLng = CoordinateUtil.toLatLng(
						currentLocus.origilat / 1E6,
						currentLocus.origilng / 1E6);
			}

			// The first point keeps a null pre and the last a null next; addLocusMarker picks
			// start and end icons from these nulls, and the walking loops stop on them.
			if (i != 0) {
				currentLocus.pre = locusList.get(i - 1);
			}

			if (i != locusList.size() - 1) {
				currentLocus.next = locusList.get(i + 1);
			}
		}
	}

	@Override
	public void hideInfoWindow() {
		if (infoWindow.container.getVisibility() == View.VISIBLE) {
			// Stops a running animation before the view is hidden.
			infoWindow.container.clearAnimation();
			infoWindow.container.setVisibility(View.INVISIBLE);
			infoWindowPinned = false;
		}
	}

	@Override
	public void zoomTo(int zoom) {
		googleMap.a(CameraUpdateFactory.a(zoom));
	}

	@Override
	public void seekTo(int progress, boolean showInfo) {
		if (locusList == null || locusList.isEmpty()) {
			return;
		}

		// After the end, currentLocus is null, so walking restarts from the first point.
		if (atEnd) {
			currentLocus = locusList.get(0);
		}

		// Seeking always stops playback.
		playing = false;
		playButton.setBackgroundResource(R.drawable.play_select);

		if (progress == 0) {
			googleMap.a(CameraUpdateFactory.newLatLng(locusList.get(0).googleLatLng));
			if (showInfo) {
				showLocusInfo(locusList.get(0), true);
			}
			return;
		} else if (progress == locusList.size()) {
			// Draws every not-yet-drawn point from currentLocus to the end, leaving currentLocus
			// null.
			while (currentLocus != null) {
				if (!drawnLocus.contains(currentLocus)) {
					addLocusMarker(currentLocus);
				}
				currentLocus = currentLocus.next;
			}
			atEnd = true;
			googleMap.a(CameraUpdateFactory
					.newLatLng(locusList.get(progress - 1).googleLatLng));
			if (showInfo) {
				showLocusInfo(locusList.get(progress - 1), true);
			}
			return;
		}

		locusList.indexOf(currentLocus);
		LocusResult toSet = locusList.get(progress - 1);

		atEnd = false;
		// Walks from the first point until currentLocus is the point after toSet; with 5 points
		// and progress 3, indexes 0 to 2 are drawn and currentLocus ends at index 3, the next one
		// to play.
		currentLocus = locusList.get(0);

		// Draw every point up to the selected one
		while (currentLocus.pre != toSet) {
			if (!drawnLocus.contains(currentLocus)) {
				addLocusMarker(currentLocus);
			}
			currentLocus = currentLocus.next;
		}

		googleMap.a(CameraUpdateFactory.newLatLng(toSet.googleLatLng));
		if (showInfo) {
			showLocusInfo(toSet, false);
		}
	}

	/**
	 * Types 1, 2 and 3 set an icon and a text tag; any other value leaves both unchanged.
	 */
	protected void setPositionTypeIcon(ImageView icon, int positiontype) {
		if (positiontype == 1) {
			icon.setImageResource(R.drawable.showinfo_satellite_image);
			icon.setTag("GPS");
		} else if (positiontype == 2) {
			icon.setImageResource(R.drawable.showinfo_tracksign_image);
			icon.setTag("基站");
		} else if (positiontype == 3) {
			icon.setImageResource(R.drawable.infowindow_positiontype_wifi);
			icon.setTag("WIFI");
		}
	}

	/**
	 * Thresholds pick the icon: 60 gives battery_3, 35 gives battery_1, 34 gives battery_0; the
	 * tag keeps the same text shown.
	 */
	protected void setBatteryLevel(ImageView batteryIcon, TextView batteryText,
			int battery) {
		batteryText.setText(battery + "%");
		if (battery >= 79) {
			batteryIcon.setBackgroundResource(R.drawable.battery_4);
		} else if (battery >= 56) {
			batteryIcon.setBackgroundResource(R.drawable.battery_3);
		} else if (battery >= 42) {
			batteryIcon.setBackgroundResource(R.drawable.battery_2);
		} else if (battery >= 35) {
			batteryIcon.setBackgroundResource(R.drawable.battery_1);
		} else {
			batteryIcon.setBackgroundResource(R.drawable.battery_0);
		}
		batteryText.setTag(battery + "%");
	}

	/**
	 * Expects at least 14 characters as yyyyMMddHHmmss: inserts give yyyy-MM-dd  HH:mmss, and
	 * dropping the last two characters leaves yyyy-MM-dd  HH:mm; a string too short for an insert
	 * offset makes StringBuilder throw.
	 */
	protected void setDateTimeText(TextView dateTime, String t) {
		StringBuilder dateTimeBuffer = new StringBuilder(t);
		dateTimeBuffer.insert(4, "-").insert(7, "-").insert(10, "  ")
				.insert(14, ":");
		dateTimeBuffer.delete(dateTimeBuffer.length() - 2,
				dateTimeBuffer.length());
		dateTime.setText(dateTimeBuffer.toString());
	}

	protected void updateInfoWindow(LocationResult location) {
		// Remembered so onLocationUpdate can refresh the time of the terminal whose window is
		// showing.
		infoLocation = location;

		if (AppState.currentTerminal != null) {
			infoWindow.nameText.setText(TerminalUtil.getTerminalName(location.terminalid));
		}
		infoWindow.addressText.setText(location.address);
		setDateTimeText(infoWindow.dateText, location.datetime);
		setBatteryLevel(infoWindow.batteryIcon, infoWindow.batteryText,
				location.battery);
		setPositionTypeIcon(infoWindow.satelliteIcon, location.positiontype);
		// The tag keeps the position the window is attached to.
		infoWindow.container.setTag(location.googleLatLng);
		updateInfoWindowPosition(location.googleLatLng, true, true);
	}

	@Override
	public void showCurrentLocation(LocationResult location, boolean clear) {
		// With clear set the map is emptied even when the location below turns out not to be
		// drawable.
		if (clear) {
			clearMap();
			markers.clear();
		}

		// A location with either raw coordinate zero is not drawn.
		if (location == null || location.origilat == 0 || location.origilng == 0) {
			return;
		}

		// The time is adjusted per terminal before it is stored and shown.
		location.datetime = CoordinateUtil.fixDateTime(location.terminalid, location.datetime);
		location.googleLatLng = CoordinateUtil.toLatLng(
				location.origilat / 1E6,
				location.origilng / 1E6);
		MarkerOptions markerOptions = new MarkerOptions()
				.position(location.googleLatLng).icon(trackIcon)
				.a(0.5F, 1.0F);

		Marker marker = googleMap.addMarker(markerOptions);
		markerLocations.put(marker, location);
		markers.add(marker);

		googleMap.a(CameraUpdateFactory.newLatLng(location.googleLatLng));

		fetchAddress(location);

		// Kept so refreshCurrent and updateDateTime can redraw this location.
		currentLocation = location;
	}

	protected void addLocusMarker(LocusResult locus) {
		// The first point gets startIcon and the last endIcon, anchored at vertical 1.0; middle
		// points choose by positiontype and use 0.5.
		float anchorV = 1.0F;
		BitmapDescriptor icon;

		if (locus.pre == null) {
			icon = startIcon;
		} else if (locus.next == null) {
			icon = endIcon;
		} else {
			if (locus.positiontype == 1) {
				icon = violetIcon;
				anchorV = 0.5F;
			} else {
				icon = blueIcon;
				anchorV = 0.5F;
			}
		}

		addMarker(locus, icon, 0.0F, 0.5F, anchorV);
		// With showAddress set, a line joins this point to its predecessor.
		if (showAddress) {
			drawSegment(locus);
		}
		
		// The camera follows a point that leaves the visible area above the bottom bar.
		if (isOffScreen(locus.googleLatLng)) {
			googleMap.a(CameraUpdateFactory.newLatLng(locus.googleLatLng));
		}
	}

	protected void requestAddress(LocusResult locus, int counter) {
		if (MapFragment.visible) {
			Intent intent = new Intent(activity, FetchAddressIntentService.class);
			intent.putExtra("RECEIVER", new GoogleMapManager.AddressResultReceiver2(
					this, handler, locus, counter));
			intent.putExtra("PARAM_LAT_KEY",
					locus.googleLatLng.a);
			intent.putExtra("PARAM_LNG_KEY",
					locus.googleLatLng.b);
			activity.startService(intent);
		}
	}
	
	protected void showLocusInfo(LocusResult locus, boolean newWindow) {
		// Requires AppState.selectedTerminal to be non-null.
		infoWindow.nameText.setText(TerminalUtil.getTerminalName(AppState.selectedTerminal.terminalid));
		if (!TextUtils.isEmpty(locus.address)) {
			infoWindow.addressText.setText(locus.address);
		} else {
			// The counter lets only the latest address request update the window
			addressRequestCount++;
			infoWindow.addressText.setText("");
			requestAddress(locus, addressRequestCount);
		}
		setDateTimeText(infoWindow.dateText, locus.dateTime);
		setBatteryLevel(infoWindow.batteryIcon, infoWindow.batteryText, locus.battery);
		setPositionTypeIcon(infoWindow.satelliteIcon, locus.positiontype);
		infoWindow.container.setTag(locus.googleLatLng);
		updateInfoWindowPosition(locus.googleLatLng, true, newWindow);
	}

	protected void updateInfoWindowPosition(LatLng latLng, boolean fade,
			boolean pinToTop) {
		long current = System.currentTimeMillis();
		
		// lastInfoUpdate is set only on fade-out, so this throttle applies only just after the
		// window was hidden.
		if ((current - lastInfoUpdate) < 750) {
			return;
		}
		
		Point screenLocation = null;

		// A projection failure is treated like having no screen position.
		try {
			screenLocation = googleMap.d().a(
					latLng);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if (screenLocation == null) {
			return;
		}
		
		// A point above bottomBarHeight or outside the view's width or height counts as off
		// screen.
		boolean withinBounds = screenLocation.x >= 0
				&& screenLocation.y >= bottomBarHeight
				&& mapView.getWidth() >= screenLocation.x
				&& mapView.getHeight() >= screenLocation.y;
		
		if (!withinBounds) {
			// Fades out only a visible window, and unpins it so the next show uses the larger
			// lift.
			if (infoWindow.container.getVisibility() == View.VISIBLE) {
				AnimationUtil.fadeOut(infoWindow.leftButton, false);
				AnimationUtil.fadeOut(infoWindow.rightButton, true);
				
				
				AnimationUtil.animateOut(infoWindow.container, 0F, 0F);
				
				lastInfoUpdate = current;
				infoWindowPinned = false;
			}
			return;
		}
		
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) infoWindow.container
				.getLayoutParams();

		// Places the window above the point and centred on it: point (300,600), window 200x120 and
		// a 48 px bar give top 432 and left 200 before the offset below.
		layoutParams.topMargin = screenLocation.y
				- infoWindow.container.getHeight() - bottomBarHeight;
		layoutParams.leftMargin = screenLocation.x
				- infoWindow.container.getWidth() / 2;
		
		// A first, unpinned show with pinToTop lifts by pinnedOffset; every other call uses
		// normalOffset.
		if (!infoWindowPinned && pinToTop) {
			layoutParams.topMargin -= pinnedOffset;
		} else {
			layoutParams.topMargin -= normalOffset;
		}

		infoWindow.container.setLayoutParams(layoutParams);

		// Without fade the window is only moved, which is how it follows the camera.
		if (fade) {
			// A faded-in call with pinToTop false marks the window pinned.
			if (!pinToTop) {
				infoWindowPinned = true;
			}
			
			infoWindow.container.setVisibility(View.VISIBLE);
			
			AnimationUtil.animateIn(infoWindow.container, 0F, 0F);
			AnimationUtil.fadeIn(infoWindow.leftButton, false);
			AnimationUtil.fadeIn(infoWindow.rightButton, true);
		}
	}

	@Override
	public void refreshCurrent(String terminalId) {
		if (currentLocation != null
				&& currentLocation.terminalid.equals(terminalId)) {
			showCurrentLocation(currentLocation, true);
		}
	}

	@Override
	public void updateDateTime(String dateTime, String toTerminal) {
		if (currentLocation != null) {
			if (currentLocation.terminalid.equals(toTerminal)) {
				// Overwrites the stored time and redraws with a cleared map.
				currentLocation.datetime = dateTime;
				showCurrentLocation(currentLocation, true);
			}
		}
	}

	@Override
	public void moveToCoordinates(String latitude, String longitude, int zoom) {
		// Null strings are skipped and unparseable ones are dropped by the empty catch.
		if (latitude != null && longitude != null) {
			try {
				LatLng latLng = new LatLng(Double.parseDouble(latitude),
						Double.parseDouble(longitude));
				googleMap.a(CameraUpdateFactory.newLatLngZoom(latLng,
						zoom));
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void showLocations(List<LocationResult> data) {
		clearMap();
		markers.clear();
		LatLngBounds.Builder latLngBounds = new LatLngBounds.Builder();
		// Counts locations with a zero raw coordinate, which are skipped.
		int withCoordinatesCounter = 0;

		for (LocationResult location : data) {
			if (location.origilat == 0 || location.origilng == 0) {
				withCoordinatesCounter++;
				continue;
			} else {
				location.datetime = CoordinateUtil.fixDateTime(location.terminalid, location.datetime);
				location.googleLatLng = CoordinateUtil.toLatLng(
						location.origilat / 1E6,
						location.origilng / 1E6);
				MarkerOptions markerOptions = new MarkerOptions()
						.position(location.googleLatLng).icon(trackIcon)
						.a(0.5F, 1.0F);

				Marker marker = googleMap
						.addMarker(markerOptions);
				markerLocations.put(marker, location);
				markers.add(marker);
				latLngBounds.include(location.googleLatLng);
				fetchAddress(location);
			}
		}

		// The camera fits the drawn markers with 100 px padding only if at least one was drawn:
		// with 3 locations, 1 without coordinates, counter 1 differs from 3. An empty list gives 0
		// equal to 0, so no empty bounds are built.
		if (withCoordinatesCounter != data.size()) {
			googleMap.a(CameraUpdateFactory.newLatLngBounds(
					latLngBounds.build(), 100));
		}
	}

	@Override
	public void play(List<LocusResult> locusList, boolean showAddress,
			SeekBar progressBar, ImageView playButton,
			ImageView pauseButton, ImageView infoPlay) {
		// A second call while playing does nothing.
		if (playing) {
			return;
		}

		hideInfoWindow();

		// Only a fresh start stores the arguments, sets the bar's maximum to the point count,
		// links the list and zooms to 15; later calls, including resume with nulls, reuse the
		// stored values.
		if (currentLocus == null && !this.atEnd) {
			this.showAddress = showAddress;
			this.locusList = locusList;
			this.progressBar = progressBar;
			this.playButton = playButton;
			progressBar.setMax(this.locusList.size());

			clearMap();
			drawnLocus.clear();

			linkLocusList(this.locusList);
			currentLocus = this.locusList.get(0);
			zoomTo(15);
		}

		// Replaying after the end drops pending messages of what 1, clears the map and the drawn
		// set, and starts over at the first point.
		if (atEnd) {
			currentLocus = this.locusList.get(0);
			handler.removeMessages(1);
			clearMap();
			drawnLocus.clear();
			atEnd = false;
		}

		this.playButton.setBackgroundResource(R.drawable.stop_select);
		playing = true;

		// Each call starts a new PlaybackThread given this manager; pause stops playback only by
		// clearing playing.
		new PlaybackThread(this).start();
	}

	@Override
	public void setAtEnd(boolean atEnd) {
		this.atEnd = atEnd;
	}
	
	/**
	 * Uses the same bottom-bar margin as the info window; a projection failure counts as on
	 * screen.
	 */
	protected boolean isOffScreen(LatLng latLng) {
		try {
			Point point = googleMap.d().a(
					latLng);
			if (point.x < 0 || point.x > mapView.getWidth() 
					|| point.y < 0 || point.y > (mapView.getHeight() - bottomBarHeight)) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	protected InfoWindow createInfoWindow() {
		InfoWindow infoWindow = new InfoWindow(this);
		View v = View.inflate(activity,
				R.layout.custom_info_window, null);

		// The activity must be a MyMainActivity, or the cast throws.
		FrameLayout container = ((MyMainActivity) activity)
				.getMapContainer();
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		// Top-left gravity makes the margins set in updateInfoWindowPosition act as screen
		// coordinates.
		params.gravity = Gravity.TOP | Gravity.LEFT;
		params.rightMargin = -500;
		params.bottomMargin = -500;
		container.addView(v, params);

		infoWindow.container = v;
		infoWindow.satelliteIcon = (ImageView) v
				.findViewById(R.id.infowindow_satellite_iv);
		infoWindow.nameText = (TextView) v
				.findViewById(R.id.infowindow_name_tv);
		infoWindow.addressText = (TextView) v
				.findViewById(R.id.infowindow_address_tv);
		infoWindow.dateText = (TextView) v
				.findViewById(R.id.infowindow_date_tv);
		infoWindow.batteryText = (TextView) v
				.findViewById(R.id.infowindow_battery_tv);
		infoWindow.batteryIcon = (ImageView) v
				.findViewById(R.id.infowindow_battery_iv);
		infoWindow.rightButton = v
				.findViewById(R.id.myinfowindow_right);
		infoWindow.leftButton = v
				.findViewById(R.id.myinfowindow_left);
		infoWindow.rightButton.setOnClickListener(new InfoWindowRightClickListener(this,
				infoWindow));
		infoWindow.leftButton.setOnClickListener(new InfoWindowLeftClickListener(this,
				infoWindow));
		return infoWindow;
	}

	protected void drawSegment(LocusResult locus) {
		// The first point has no predecessor, so nothing is drawn for it.
		if (locus.pre != null) {
			PolylineOptions options = new PolylineOptions()
					.add(locus.googleLatLng,
							locus.pre.googleLatLng)
					.a(0xffff00ff)
					.a(6.0F).b(0.0F);
			googleMap.addPolyline(options);
		}
	}

	public void clearMap() {
		// Empties markerLocations and hides the window, but leaves markers and drawnLocus for
		// callers to clear.
		googleMap.b();
		markerLocations.clear();
		hideInfoWindow();
	}

	@Override
	public void onLocationUpdate(LocationResult locationResult) {
		Iterator<Marker> iterator = markers.iterator();
		// Stops at the first marker whose terminal matches.
		while (iterator.hasNext()) {
			boolean updateSuccess = updateMarkerLocation(locationResult,
					iterator.next());
			if (updateSuccess) {
				break;
			}
		}
		
		// Only the time text changes, and only while the visible window shows this terminal
		// outside playback.
		if (infoLocation != null && infoWindow.container.getVisibility() == View.VISIBLE 
				&& locationResult.terminalid.equals(infoLocation.terminalid) && !playing) {
			showDateTimeText(infoWindow.dateText, locationResult.curdatetime);
		}
	}

	@Override
	public void pause() {
		// Records whether playback was running so resume knows whether to restart it.
		playingBeforePause = playing;
		if (playButton != null) {
			playButton.setBackgroundResource(R.drawable.play_select);
		}
		playing = false;				
	}

	@Override
	public void resume() {
		if (playingBeforePause) {
			playingBeforePause = false;
			// Null arguments rely on play reusing the state stored by its earlier call.
			play(null, false, null, null, null, null);
		}
	}

	@Override
	public void reset() {
		playing = false;
		playingBeforePause = false;
		currentLocus = null;
		atEnd = false;
		clearMap();	
		if (progressBar != null) {
			progressBar.setProgress(0);				
		}
	}

	@Override
	public void stepForward() {
		// currentLocus is always the next point not yet shown: this draws and shows it, then
		// advances it and the bar by one; passing the last point sets atEnd.
		if (currentLocus != null) {
			playing = false;
			playButton.setBackgroundResource(R.drawable.play_select);

			if (!drawnLocus.contains(currentLocus)) {
				addLocusMarker(currentLocus);
			}

			googleMap.a(CameraUpdateFactory.newLatLng(currentLocus.googleLatLng));
			showLocusInfo(currentLocus, false);
			currentLocus = currentLocus.next;
			progressBar.setProgress(progressBar.getProgress() + 1);

			if (currentLocus == null) {
				atEnd = true;
			}
		}
	}

	@Override
	public void stepBack() {
		// At the end currentLocus is null and the last point is shown, so stepping back shows the
		// last point's predecessor.
		boolean atFutureEnd = atEnd && currentLocus == null;

		if (atFutureEnd) {
			currentLocus = locusList.get(locusList.size() - 1).pre;
			// atEnd stays true only for a one-point track.
			atEnd = currentLocus == null;
		}

		// Otherwise the shown point is currentLocus.pre, so going back shows currentLocus.pre.pre:
		// with index 3 shown and currentLocus at 4, index 2 is shown and currentLocus becomes 3.
		// Nothing happens when the shown point is the first.
		if (currentLocus != null && (atFutureEnd || currentLocus.pre != null
				&& currentLocus.pre.pre != null)) {
			playing = false;
			playButton.setBackgroundResource(R.drawable.play_select);

			if (!atFutureEnd) {
				currentLocus = currentLocus.pre.pre;
			}
			googleMap.a(CameraUpdateFactory
					.newLatLng(currentLocus.googleLatLng));
			showLocusInfo(currentLocus, false);
			currentLocus = currentLocus.next;
			progressBar.setProgress(progressBar.getProgress() - 1);
		}
	}

	@Override
	public boolean isPlaying() {
		return playing;
	}

	@Override
	public void destroy() {
		reset();
		hideInfoWindow();
		activity = null;		
	}
}
