/*
 * Shows one pushed alert on a map, such as SOS, arriving at or leaving a fence, or detaching. The
 * title, text, coordinates and terminal ids all come from the launching intent. A marker goes at
 * the reported point, and that point is reverse-geocoded into the address label through
 * onRegeocodeResult. For arrival and leave alerts it also requests the terminal's fence list over
 * the socket client and draws the fence whose id matches the intent's fencingid. onCreate must
 * build aMap and the geocoder before initViews and loadOriginLocation, because showMarker uses
 * both. Every lifecycle callback is forwarded to the MapView, and onStop cancels pending network
 * and geocode work.
 */
package com.selravan.kids.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.selravan.kids.R;
import com.selravan.kids.base.BaseActivity;
import com.selravan.kids.cache.AppConfig;
import com.selravan.kids.cache.TerminalInfoCache;
import com.selravan.kids.cache.UserCache;
import com.selravan.kids.network.SocketRequest;
import com.selravan.kids.network.socket.request.FencingListParams;
import com.selravan.kids.network.socket.response.FencingListResult;
import com.selravan.kids.network.socket.response.QueryUserTerminalInfoResult;
import com.selravan.kids.presenter.RequestHolder;
import com.selravan.kids.geocode.GeocodeCallback;
import com.selravan.kids.geocode.ReverseGeocoder;
import com.selravan.kids.map.MarkerIcons;
import com.selravan.kids.view.AvatarRenderer;
import com.selravan.kids.view.dialog.MapSettingsDialog;

import common.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class PushMsgDetailActivity extends BaseActivity implements GeocodeCallback {

	boolean mapLoaded;
	private int type;
	private ImageView naviImage;
	private String terminalId;
	private TextView addressView;
	QueryUserTerminalInfoResult.Data userTerminalInfo;
	LatLng location;
	private String fencingId;

	private void initViews() {
		TextView titleView = (TextView) findViewById(R.id.title_bar_title_tv);
		View image = findViewById(R.id.pushmsg_detail_desc_iv);
		TextView desc = (TextView) findViewById(R.id.pushmsg_detail_desc_tv);
		naviImage = (ImageView) findViewById(R.id.navi_image);

		// The type code picks the title and icon: 7 gives the SOS notice, 61 arrival, 62 leaving
		// and 9 detach. Any other value keeps the layout's defaults and the full description.
		type = getIntent().getIntExtra("type", 0);
		String descString = getIntent().getStringExtra("desc");
		String timeString = getIntent().getStringExtra("time");
		// The time extra must contain a space, since the part after the first space is taken. The
		// last colon segment is then dropped, so 08:15:30 becomes "08:15" plus two spaces that
		// separate it from the description.
		String time = timeString.split(" ")[1];
		time = time.substring(0, time.lastIndexOf(":")) + "  ";
		if (type == 7) {
			titleView.setText(R.string.sos_notice);
			image.setBackgroundResource(R.drawable.sosmsg);

		} else if (type == 61) {
			titleView.setText(R.string.arrived_notice);
			image.setBackgroundResource(R.drawable.pushfencing_come);
		} else if (type == 62) {
			titleView.setText(R.string.leave_notice);
			image.setBackgroundResource(R.drawable.pushfencing_gone);
		} else if (type == 9) {
			titleView.setText(R.string.detach_notice);
			image.setBackgroundResource(R.drawable.push_antioff);
			// Detach text keeps only what comes before the first full-width comma "，". The
			// description must contain one, because indexOf returns -1 otherwise and substring
			// then fails.
			descString = descString.substring(0, descString.indexOf("，"));
		}

		desc.setText(time + descString);

		findViewById(R.id.title_bar_left_iv).setOnClickListener(new FinishClickListener(this));
		terminalId = getIntent().getStringExtra("terminalid");
		String userTerminalId = getIntent().getStringExtra("userterminalid");
		// The cached terminal record supplies the gender for the avatar bitmap and the name shown
		// in the title bar.
		userTerminalInfo = new TerminalInfoCache(userTerminalId).getTerminalInfo();
		ImageView iv = (ImageView) findViewById(R.id.title_bar_terminal_icon_iv);
		iv.setVisibility(View.VISIBLE);
		iv.setImageBitmap(AvatarRenderer.getAvatarBitmap(this, terminalId, userTerminalId, userTerminalInfo.gender));
		TextView nameTextView = (TextView) findViewById(R.id.title_bar_terminal_name_tv);
		nameTextView.setVisibility(View.VISIBLE);
		nameTextView.setText(userTerminalInfo.name);

		addressView = (TextView) findViewById(R.id.pushmsg_detail_address_tv);

		naviImage.setOnClickListener(new SendClickListener(this));
		findViewById(R.id.map_uisettings_btn).setOnClickListener(new RefreshClickListener(this));
	}

	/**
	 * The anchor (0.5, 1) puts the icon's bottom centre on the point, and the camera jumps there
	 * at zoom 15. The reverse-geocode request answers asynchronously in onRegeocodeResult.
	 */
	private void showMarker(LatLng location) {
		MarkerOptions options = new MarkerOptions();
		options.position(location).anchor(0.5f, 1f).icon(MarkerIcons.trackIcon());
		aMap.addMarker(options);
		aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 15));

		geocoder.reverseGeocode(location.latitude, location.longitude);
	}

	@Override
	public void onGeocodeResult(int rCode, GeocodeResult result) {
	}

	@Override
	public void onRegeocodeResult(int rCode, RegeocodeResult result) {
		// Only a result code of 0 writes the address; any other code leaves the label unchanged.
		if (rCode == 0) {
			String address = result.getRegeocodeAddress().getFormatAddress();
			addressView.setText(address);
		}
	}

	private void drawCircle(LatLng center, int radius) {
		aMap.addCircle(
				new CircleOptions().center(center).radius(radius).fillColor(getResources().getColor(R.color.circle_fill_color)).strokeWidth(2)
						.strokeColor(getResources().getColor(R.color.safe_overlay_bg)));
	}

	private void drawPolygon(List<LatLng> latLngs) {
		aMap.addPolygon(new PolygonOptions().addAll(latLngs).fillColor(getResources().getColor(R.color.circle_fill_color)).strokeWidth(2)
				.strokeColor(getResources().getColor(R.color.safe_overlay_bg)));
	}

	/**
	 * Coordinates are stored as integer microdegrees and divided by 1E6. Type 1 is a circle
	 * "lat,lng,radius", e.g. "31230000,121470000,500" gives centre 31.23, 121.47 and radius 500.
	 * Every other type is a polygon "lat,lng;lat,lng;..." with one vertex per semicolon-separated
	 * pair.
	 */
	private void drawFencing(FencingListResult.Data fencing) {
		if (fencing.fencingtype == 1) {
			String desc = fencing.fencingdesc;
			String[] split = desc.split(",");
			if (split.length > 0) {
				double latitude = Double.valueOf(split[0]) / 1E6;
				double longitude = Double.valueOf(split[1]) / 1E6;
				int radius = Double.valueOf(split[2]).intValue();
				drawCircle(new LatLng(latitude, longitude), radius);
			}
		} else {
			String desc = fencing.fencingdesc;
			List<LatLng> latLngs = new ArrayList<LatLng>();
			String[] split = desc.split(";");
			for (String s : split) {
				String[] sp = s.split(",");
				double latitude = Double.parseDouble(sp[0]) / 1E6;
				double longitude = Double.parseDouble(sp[1]) / 1E6;
				latLngs.add(new LatLng(latitude, longitude));
			}
			drawPolygon(latLngs);
		}
	}

	/**
	 * Scans the list for the fence id read from the intent and stops at the first match. If no
	 * entry matches, the fence is treated as deleted and only the marker stays on the map.
	 */
	void handleFencingList(List<FencingListResult.Data> fencingList) {
		FencingListResult.Data f = null;
		for (FencingListResult.Data fencing : fencingList) {
			if (fencing.fencingid.equals(fencingId)) {
				f = fencing;
				break;
			}
		}
		if (f != null) {
			drawFencing(f);
		} else {
			ToastUtil.show(getApplicationContext(), R.string.fencing_deleted);
		}
	}

	private void loadOriginLocation() {
		Intent intent = getIntent();
		// The origin arrives as int microdegrees, e.g. 31230000 becomes 31.23. A missing extra
		// defaults to 0.
		int longitude = intent.getIntExtra("origilng", 0);
		int latitude = intent.getIntExtra("origilat", 0);
		location = new LatLng(latitude / 1E6, longitude / 1E6);
		// Types other than 7, 9, 61 and 62 get no marker, no geocoding and no fence request.
		if (type == 7 || type == 9) {
			showMarker(location);
		} else if (type == 61 || type == 62) {
			// fencingId has to be set before requestFencingList, because handleFencingList matches
			// against it.
			fencingId = intent.getStringExtra("fencingid");
			showMarker(location);
			requestFencingList();
		}
	}

	private MapView mapView;
	AMap aMap;
	private RequestHolder networkClient;
	private ReverseGeocoder geocoder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_push_msg_detail);

		networkClient = new RequestHolder();
		geocoder = new ReverseGeocoder(this);

		mapView = (MapView) findViewById(R.id.map);
		mapView.onCreate(savedInstanceState);
		aMap = mapView.getMap();
		aMap.setOnMapLoadedListener(new PushMsgMapLoadedListener(this));
		initViews();
		loadOriginLocation();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	@Override
	protected void onStop() {
		super.onStop();

		// Cancelling here keeps the fence and address callbacks from arriving after the activity
		// has stopped.
		networkClient.cancel();
		geocoder.cancel();
	}

	@Override
	public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
		super.onSaveInstanceState(outState, outPersistentState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		mapView.onLowMemory();
	}

	private void requestFencingList() {
		// The progress indicator is shown before the request is enqueued. This activity is passed
		// to FencingListNetworkListener so the response can reach it.
		showProgress();
		AppConfig appConfig = new AppConfig();
		FencingListParams params = new FencingListParams(appConfig.getUserKey(), terminalId);
		SocketRequest socketRequest = new SocketRequest(params, new FencingListNetworkListener(this));
		networkClient.enqueueSocket(socketRequest);
	}

	/**
	 * Reads the stored map type to preselect a radio button. "3D" and "SATELLITE" map to their
	 * buttons, and anything else, including null, selects 2D.
	 */
	final void showMapTypeDialog() {
		UserCache userCache = new UserCache(new AppConfig().getUserId());
		String mapType = userCache.getMapType();
		int checkId;
		if ("3D".equals(mapType)) {
			checkId = R.id.uisettings_3d_btn;
		} else if ("SATELLITE".equals(mapType)) {
			checkId = R.id.uisettings_satellite_btn;
		} else {
			checkId = R.id.uisettings_2d_btn;
		}
		MapSettingsDialog dialog = new MapSettingsDialog(this, checkId, new MapTypeCheckedListener(this));
		dialog.show();
	}
}
