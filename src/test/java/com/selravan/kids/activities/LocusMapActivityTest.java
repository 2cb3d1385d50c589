/*
 * Robolectric tests for the generated AMapActivity_ map screen, each seeding an account and a
 * followed watch through Watches.signedInWithWatch, adding position reports with report, then
 * opening the activity with open and polling with StandIn.waitFor until the map or info window
 * reflects them. Helpers read the map through the MapView, collect marker positions and compare
 * them within a millionth of a degree, which is the precision report stores. The tests cover the
 * last position's info window and its refresh, the phone's own position, today's track playback
 * and its start time, navigation hand-off to another app, and the kept map type. Two of them
 * destroy and reopen the activity to check that a choice survives.
 */
package com.selravan.kids.activities;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.google.gson.JsonObject;
import com.selravan.kids.R;
import com.selravan.kids.StandIn;
import com.selravan.kids.network.socket.response.TerminallistResult;
import com.selravan.kids.view.wheelview.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LocusMapActivityTest {
	/**
	 * Both dates are formatted with Locale.US so the digits stay ASCII whatever the device locale,
	 * and they prefix the yyyyMMddHHmmss times passed to report.
	 */
	static final String TODAY = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
	/**
	 * Taken as 86400000 ms, that is 24 hours, before now, so a report dated with it is a last
	 * position outside today's track.
	 */
	static final String YESTERDAY = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(System.currentTimeMillis() - 86400000L));
	/**
	 * Fixed coordinates in degrees; report turns them into the integer googleLat/googleLng fields,
	 * and assertAt compares markers against them.
	 */
	static final LatLng SQUARE = new LatLng(39.908156, 116.3974), SCHOOL = new LatLng(39.999705, 116.326595),
			STREET = new LatLng(39.98412, 116.30749), TOWER = new LatLng(39.990464, 116.481488);

	/** What the watch reported: a position at a time (yyyyMMddHHmmss). */
	static void report(String datetime, LatLng at, int positiontype, int battery) {
		JsonObject p = new JsonObject();
		p.addProperty("datetime", datetime);
		// Coordinates are sent as integer millionths of a degree, so 39.908156 becomes 39908156;
		// this is why assertAt allows a 1e-6 tolerance.
		p.addProperty("googleLat", Math.round(at.latitude * 1000000));
		p.addProperty("googleLng", Math.round(at.longitude * 1000000));
		p.addProperty("positiontype", positiontype);
		p.addProperty("battery", battery);
		// Appends to the static watch's "position" list, so reports pile up in the order the test
		// makes them.
		Watches.watch.list("position").add(p);
	}

	static ActivityController<AMapActivity_> open(TerminallistResult.Terminal terminal) {
		// Watches.open builds the launch intent carrying the terminal, and setup runs the activity
		// through create, start and resume.
		return Robolectric.buildActivity(AMapActivity_.class, Watches.open(AMapActivity_.class, terminal)).setup();
	}

	static AMap map(AMapActivity_ activity) {
		return ((MapView) activity.findViewById(R.id.map)).getMap();
	}

	static String text(AMapActivity_ activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static List<LatLng> markers(AMapActivity_ activity) {
		List<LatLng> positions = new ArrayList<>();
		// The tests treat index 0 of this list as the watch or the track's first point and index 1
		// as the later marker.
		for (Marker marker : map(activity).getMapScreenMarkers()) {
			positions.add(marker.getPosition());
		}
		return positions;
	}

	static void assertAt(LatLng expected, LatLng actual) {
		assertEquals(expected.latitude, actual.latitude, 1e-6);
		assertEquals(expected.longitude, actual.longitude, 1e-6);
	}

	/** Waits until a played track shows its points from the first one, all drawn and the seek bar at its end. */
	static void waitForTrack(AMapActivity_ activity, LatLng first, int n) throws Exception {
		SeekBar seekBar = (SeekBar) activity.findViewById(R.id.locus_play_contol_seekbar);
		// Taken together the conditions mean playback has finished: n markers, the seek bar at n
		// and the player stopped. Requiring the first marker at the expected start means a track
		// that began from a different point does not satisfy the wait.
		StandIn.waitFor(() -> markers(activity).size() == n && seekBar.getProgress() == n && !activity.locusPlayer.isPlaying()
				&& markers(activity).get(0).latitude == first.latitude);
	}

	@Test
	public void lastPositionShowsItsInfoWindowAndRefreshes() throws Exception {
		State state = StandIn.start();
		TerminallistResult.Terminal terminal = Watches.signedInWithWatch(state);
		report(YESTERDAY + "080000", SQUARE, 1, 80);
		AMapActivity_ activity = open(terminal).get();
		// The address is filled in after the position arrives, so an empty address means the info
		// window is not ready yet.
		StandIn.waitFor(() -> !text(activity, R.id.infowindow_address_tv).isEmpty());
		assertEquals("Xiaoming", text(activity, R.id.infowindow_name_tv));
		assertEquals("北京市东城区天安门广场", text(activity, R.id.infowindow_address_tv));
		// The report time ending 080000 is shown as the day's yyyy-MM-dd, then two spaces, then
		// 08:00.
		assertEquals(YESTERDAY.substring(0, 4) + "-" + YESTERDAY.substring(4, 6) + "-" + YESTERDAY.substring(6) + "  08:00",
				text(activity, R.id.infowindow_date_tv));
		assertEquals("80%", text(activity, R.id.infowindow_battery_tv));
		assertEquals(1, markers(activity).size());
		assertAt(SQUARE, markers(activity).get(0));

		// the watch has moved; the user asks again
		report(TODAY + "093000", SCHOOL, 3, 55);
		// The location button asks for the position again; the wait needs both the new time and
		// the new district, since the two may change at different moments.
		activity.findViewById(R.id.location_btn).performClick();
		StandIn.waitFor(() -> text(activity, R.id.infowindow_date_tv).endsWith("09:30")
				&& text(activity, R.id.infowindow_address_tv).contains("海淀区"));
		assertEquals("北京市海淀区中关村第一小学", text(activity, R.id.infowindow_address_tv));
		assertEquals("55%", text(activity, R.id.infowindow_battery_tv));
		// After the refresh the info window is still open, the camera is centred on the new
		// position and the button can be used again.
		assertEquals(View.VISIBLE, activity.getInfoWindowContainer().getChildAt(0).getVisibility());
		assertAt(SCHOOL, map(activity).getCameraPosition().target);
		assertTrue(activity.findViewById(R.id.location_btn).isEnabled());
	}

	@Test
	public void thePhonesPositionIsShownBesideTheWatch() throws Exception {
		State state = StandIn.start();
		TerminallistResult.Terminal terminal = Watches.signedInWithWatch(state);
		report(YESTERDAY + "080000", SQUARE, 1, 80);
		Application app = RuntimeEnvironment.getApplication();
		// Location permissions are granted and a network fix at TOWER is simulated before the
		// activity opens, so the phone button has a position to show.
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		Location phone = new Location(LocationManager.NETWORK_PROVIDER);
		phone.setLatitude(TOWER.latitude);
		phone.setLongitude(TOWER.longitude);
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(phone);
		AMapActivity_ activity = open(terminal).get();
		StandIn.waitFor(() -> markers(activity).size() == 1);

		// The phone button toggles a second marker: the first press adds it at TOWER after the
		// watch's marker, and the second press removes it and leaves only the watch.
		activity.findViewById(R.id.phone_location_btn).performClick();
		StandIn.waitFor(() -> markers(activity).size() == 2);
		assertAt(TOWER, markers(activity).get(1));
		activity.findViewById(R.id.phone_location_btn).performClick();
		assertEquals(1, markers(activity).size());
	}

	@Test
	public void todaysTrackIsPlayedBack() throws Exception {
		State state = StandIn.start();
		TerminallistResult.Terminal terminal = Watches.signedInWithWatch(state);
		// Three reports one minute apart today make the track. The finished playback shows two
		// markers, the first at SQUARE and the second at SCHOOL, the last point, with one polyline
		// joining them.
		report(TODAY + "000100", SQUARE, 1, 90);
		report(TODAY + "000200", STREET, 2, 88);
		report(TODAY + "000300", SCHOOL, 3, 86);
		AMapActivity_ activity = open(terminal).get();
		waitForTrack(activity, SQUARE, 2);
		assertAt(SCHOOL, markers(activity).get(1));
		int lines = 0;
		for (Object overlay : map(activity).getOverlays()) {
			lines += overlay instanceof Polyline ? 1 : 0;
		}
		assertEquals(1, lines);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.locus_play_control_ll).getVisibility());

		// played to its end, the play button starts it again from the first point
		activity.findViewById(R.id.locus_play_contol_play_iv).performClick();
		assertTrue(markers(activity).size() < 2);
		waitForTrack(activity, SQUARE, 2);
	}

	@Test
	public void trackSettingsAreSavedAndReadBack() throws Exception {
		State state = StandIn.start();
		TerminallistResult.Terminal terminal = Watches.signedInWithWatch(state);
		report(TODAY + "000100", SQUARE, 1, 90);
		report(TODAY + "000200", STREET, 2, 88);
		report(TODAY + "000300", SCHOOL, 3, 86);
		ActivityController<AMapActivity_> controller = open(terminal);
		AMapActivity_ activity = controller.get();
		waitForTrack(activity, SQUARE, 2);

		// The locus button opens the settings popup, and the start-time dialog is set to hour item
		// 0 and minute item 2, which reads back as 00:02.
		activity.findViewById(R.id.locus_btn).performClick();
		View popup = activity.popupWindow.getContentView();
		popup.findViewById(R.id.start_text).performClick();
		((WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.hour)).setCurrentItem(0);
		((WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.minute)).setCurrentItem(2);
		ShadowDialog.getLatestDialog().findViewById(R.id.sureBtn).performClick();
		assertTrue(((TextView) popup.findViewById(R.id.start_text)).getText().toString().endsWith(" 00:02"));
		popup.findViewById(R.id.bsswitch).performClick();
		// With the start at 00:02 the track begins at the 000200 report, STREET, and still ends at
		// SCHOOL.
		popup.findViewById(R.id.track_image_ok).performClick();
		waitForTrack(activity, STREET, 2);
		assertAt(SCHOOL, markers(activity).get(1));

		// After destroying and reopening the activity, the track again starts at STREET, so the
		// chosen start time outlives the activity.
		controller.pause().stop().destroy();
		AMapActivity_ again = open(terminal).get();
		waitForTrack(again, STREET, 2);
	}

	static int iconOf(View view) {
		// Returns the drawable resource the view's background was created from, so a battery icon
		// can be compared by resource id.
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	@Test
	public void theInfoWindowTellsBatteryAndPositionType() throws Exception {
		State state = StandIn.start();
		TerminallistResult.Terminal terminal = Watches.signedInWithWatch(state);
		report(YESTERDAY + "080000", SQUARE, 1, 50);
		AMapActivity_ activity = open(terminal).get();
		StandIn.waitFor(() -> !text(activity, R.id.infowindow_date_tv).isEmpty());
		// Battery 50 is shown with battery_2. Tapping the right part of the window toasts the
		// percent, and tapping the left part toasts the position type, GPS for positiontype 1.
		assertEquals(R.drawable.battery_2, iconOf(activity.findViewById(R.id.infowindow_battery_iv)));
		activity.findViewById(R.id.myinfowindow_right).performClick();
		assertEquals("剩余电量：50%", ShadowToast.getTextOfLatestToast());
		activity.findViewById(R.id.myinfowindow_left).performClick();
		assertEquals("当前点为GPS定位", ShadowToast.getTextOfLatestToast());

		// the watch's own battery bar wins over the percent; a Wi-Fi fix is told as such
		JsonObject p = new JsonObject();
		p.addProperty("datetime", TODAY + "000500");
		p.addProperty("googleLat", 39999705);
		p.addProperty("googleLng", 116326595);
		p.addProperty("positiontype", 3);
		p.addProperty("battery", 90);
		p.addProperty("batteryBar", 1);
		Watches.watch.list("position").add(p);
		activity.findViewById(R.id.location_btn).performClick();
		StandIn.waitFor(() -> text(activity, R.id.infowindow_date_tv).endsWith("00:05"));
		assertEquals(R.drawable.battery_0, iconOf(activity.findViewById(R.id.infowindow_battery_iv)));
		activity.findViewById(R.id.myinfowindow_left).performClick();
		assertEquals("当前点为WiFi定位", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void navigationUsesAnInstalledMapAppOrItsStorePage() throws Exception {
		State state = StandIn.start();
		TerminallistResult.Terminal terminal = Watches.signedInWithWatch(state);
		report(YESTERDAY + "080000", SQUARE, 1, 50);
		AMapActivity_ activity = open(terminal).get();
		StandIn.waitFor(() -> !text(activity, R.id.infowindow_date_tv).isEmpty());

		activity.findViewById(R.id.navigate_view).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.blinearLayout).performClick();
		assertEquals("market://details?id=com.baidu.BaiduMap", shadowOf(activity).getNextStartedActivity().getDataString());

		android.content.pm.PackageInfo amap = new android.content.pm.PackageInfo();
		amap.packageName = "com.autonavi.minimap";
		// Once a package of that name is installed through the shadow package manager, the same
		// row starts an intent aimed at that package. Its data carries the watch's last position,
		// SQUARE, as dlat and dlon.
		shadowOf(activity.getPackageManager()).installPackage(amap);
		activity.findViewById(R.id.navigate_view).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.blinearLayout).performClick();
		android.content.Intent route = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.autonavi.minimap", route.getPackage());
		assertTrue(route.getDataString().contains("dlat=39.908156&dlon=116.3974"));
	}

	@Test
	public void theChosenMapTypeIsKept() throws Exception {
		State state = StandIn.start();
		TerminallistResult.Terminal terminal = Watches.signedInWithWatch(state);
		ActivityController<AMapActivity_> controller = open(terminal);
		AMapActivity_ activity = controller.get();
		activity.findViewById(R.id.map_uisettings_btn).performClick();
		android.app.Dialog dialog = ShadowDialog.getLatestDialog();
		// The settings dialog starts with 2D checked, and choosing satellite changes the map's
		// type at once.
		assertTrue(((android.widget.RadioButton) dialog.findViewById(R.id.uisettings_2d_btn)).isChecked());
		dialog.findViewById(R.id.uisettings_satellite_btn).performClick();
		assertEquals(AMap.MAP_TYPE_SATELLITE, map(activity).getMapType());

		controller.pause().stop().destroy();
		AMapActivity_ again = open(terminal).get();
		// The reopened activity applies the saved type, possibly after setup, hence the wait; its
		// dialog then shows satellite checked.
		StandIn.waitFor(() -> map(again).getMapType() == AMap.MAP_TYPE_SATELLITE);
		again.findViewById(R.id.map_uisettings_btn).performClick();
		assertTrue(((android.widget.RadioButton) ShadowDialog.getLatestDialog().findViewById(R.id.uisettings_satellite_btn)).isChecked());
	}
}
