/*
 * Shows a push-message detail screen on a Google map: the launching intent supplies the message
 * type, description, time, terminal id and coordinates, which fill the title bar and place a
 * marker. onCreate builds the views, starts the asynchronous map load and builds a location API
 * client; onStart connects the client and onStop disconnects it, and the resumed flag mirrors
 * whether it is connected. When the map is ready, initMap drops a marker, asks
 * FetchAddressIntentService for an address that comes back through AddressResultReceiver, and for
 * fence arrival or departure messages requests the terminal's fence list. onFencingListResult
 * picks the fence whose id matches the intent and draws it as a circle or a polygon.
 */
package com.selravan.kids.extra.viewcontroller;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selravan.kids.R;
import com.selravan.kids.activity.PushMsgDetailActivity;
import com.selravan.kids.extra.AppState;
import com.selravan.kids.extra.CoordinateUtil;
import com.selravan.kids.extra.TerminalUtil;
import com.selravan.kids.extra.ToastUtil;
import com.selravan.kids.extra.chooseterminalgallery.AvatarBitmapUtil;
import com.selravan.kids.extra.net.FencingListParams;
import com.selravan.kids.extra.net.FencingListResult;
import com.selravan.kids.service.FetchAddressIntentService;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;

import java.util.ArrayList;
import java.util.List;

public class GPMDViewController extends BaseViewController implements
		GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener, OnMapReadyCallback {

	private GoogleApiClient apiClient;
	private int pushType;
	private String fencingId;
	/**
	 * True only between onConnected and the next suspension, failure or onStop; fetchAddress
	 * checks it before starting the lookup service.
	 */
	public boolean resumed;
	/**
	 * Package-private so AddressResultReceiver can write the looked-up address into it.
	 */
	TextView addressTv;
	private String terminalId;
	private MapView mapView;
	private GoogleMap googleMap;

	public GPMDViewController(PushMsgDetailActivity context) {
		super(context, R.layout.activity_pushmsgdetail_google);
	}

	@Override
	public void onCreate(Bundle arg0) {
		initViews();
		// The MapView must receive the host's lifecycle calls, starting with onCreate before
		// getMapAsync; onMapReady then runs initMap.
		mapView.onCreate(arg0);
		mapView.getMapAsync(this);
		// The client is only built here; connecting is left to onStart.
		apiClient = new GoogleApiClient.Builder(context).addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this).addApi(LocationServices.API)
				.build();
	}

	@Override
	public void onSaveInstanceState(Bundle arg0) {
		mapView.onSaveInstanceState(arg0);
	}

	@Override
	public void onConnectionSuspended(int arg0) {
		// Marks the client as not connected and asks it to reconnect at once.
		resumed = false;
		apiClient.connect();
	}

	@Override
	public void onConnectionFailed(ConnectionResult arg0) {
		resumed = false;
	}

	@Override
	public void onConnected(Bundle arg0) {
		resumed = true;
	}

	@Override
	public void onResume() {
		mapView.onResume();
	}

	@Override
	public void onPause() {
		mapView.onPause();
	}

	@Override
	public void onDestroy() {
		mapView.onDestroy();
	}

	@Override
	public void onLowMemory() {
		mapView.onLowMemory();
	}

	private void initViews() {
		TextView title_name_tv = (TextView) findViewById(R.id.title_bar_title_tv);
		View desc_iv = findViewById(R.id.pushmsg_detail_desc_iv);
		TextView desc_tv = (TextView) findViewById(R.id.pushmsg_detail_desc_tv);

		// Types 7, 61 and 62 get their own title and icon below; any other type keeps the layout's
		// defaults.
		pushType = getIntent().getIntExtra("type", 0);
		String desc_str = getIntent().getStringExtra("desc");
		String time_str = getIntent().getStringExtra("time");
		// Expects "time" to hold two space-separated parts; keeps the second and drops everything
		// from its last colon, so a second part of 08:30:15 becomes "08:30" followed by two
		// spaces.
		time_str = time_str.split(" ")[1];
		time_str = time_str.substring(0, time_str.lastIndexOf(":")) + "  ";
		
		if (pushType == 7) {
			title_name_tv.setText("SOS报警");
			desc_iv.setBackgroundResource(R.drawable.sosmsg);
		} else if (pushType == 61) {
			title_name_tv.setText("到达提醒");
			desc_iv.setBackgroundResource(R.drawable.pushfencing_come);
		} else if (pushType == 62) {
			title_name_tv.setText("离开提醒");
			desc_iv.setBackgroundResource(R.drawable.pushfencing_gone);
		}
		desc_tv.setText(time_str + desc_str);

		findViewById(R.id.title_bar_left_iv)
				.setOnClickListener(new BackClickListener(this));

		terminalId = getIntent().getStringExtra("terminalid");
		ImageView avatarIv = (ImageView) findViewById(R.id.title_bar_terminal_icon_iv);
		avatarIv.setVisibility(View.VISIBLE);
		// Looks the terminal up in AppState.terminalMap for its gender, so the id from the intent
		// must already be present in that map.
		avatarIv.setImageBitmap(AvatarBitmapUtil.getBitmap(context,
				TerminalUtil.getIcon(terminalId), AppState.terminalMap.get(terminalId).gender));
		TextView nameTv = (TextView) findViewById(R.id.title_bar_terminal_name_tv);
		nameTv.setVisibility(View.VISIBLE);
		nameTv.setText(TerminalUtil.getName(terminalId));

		mapView = (MapView) findViewById(R.id.pushmsg_detail_mapview);
		addressTv = (TextView) findViewById(R.id.pushmsg_detail_address_tv);
	}

	private void initMap() {
		googleMap = mapView.getMap();
		googleMap.getUiSettings().b(false);
		googleMap.getUiSettings().a(false);
		Intent i = getIntent();
		// Coordinates arrive as integers in millionths of a degree and default to 0 when absent.
		int orig_lng = i.getIntExtra("origilng", 0);
		int orig_lat = i.getIntExtra("origilat", 0);
		// SOS messages show only the reported position; fence messages also remember the fence id
		// and request the fence list; any other type places no marker.
		if (pushType == 7) {// sos
			showLocation(orig_lat, orig_lng);
		} else if (pushType == 61 || pushType == 62) {
			fencingId = i.getStringExtra("fencingid");
			showLocation(orig_lat, orig_lng);
			requestFencingList(new FencingListParams(AppState.userKey, terminalId));
		}
	}

	private void showLocation(int lat, int lng) {
		// Converts millionths of a degree to degrees, e.g. 22543096 becomes 22.543096, then passes
		// the pair through CoordinateUtil.locationToLatLng before plotting.
		double dlat = (double) lat / 1000000;
		double dlng = (double) lng / 1000000;
		LatLng latLng = CoordinateUtil.locationToLatLng(dlat, dlng);
		BitmapDescriptor bitmapDes = BitmapDescriptorFactory.fromResource(R.drawable.track_image);
		MarkerOptions option = new MarkerOptions().position(latLng)
				.icon(bitmapDes).a(0.5f, 1.0f);
		googleMap.addMarker(option);
		googleMap.a(CameraUpdateFactory.newLatLngZoom(latLng, 16));
		// The lookup is skipped while the client is not connected, so if the map becomes ready
		// first the address line stays unchanged.
		fetchAddress(latLng);
	}

	private void showFencing(FencingListResult order) {
		// Type 1 is a circle stored as "lat,lng,radius" with coordinates in millionths of a
		// degree, e.g. "22543096,114057865,200" draws a circle of radius 200 m around 22.543096,
		// 114.057865; every other type is read as a polygon.
		if (order.fencingtype == 1) {// 圆形
			String[] circle_desc = order.fencingdesc.split(",");
			if (circle_desc.length > 0) {
				double lat = ((double) Double.valueOf(circle_desc[0])) / 1000000;
				double lng = ((double) Double.valueOf(circle_desc[1])) / 1000000;
				int fencingRadius = Integer.valueOf(circle_desc[2]);
				LatLng latlng = CoordinateUtil.fencingToLatLng(lat, lng);
				drawCircle(latlng, fencingRadius);
			}
		} else {
			List<LatLng> latlngList = new ArrayList<LatLng>();
			// Polygon points are separated by semicolons and each point is "lat,lng" in millionths
			// of a degree, converted the same way as the circle centre.
			String[] ploy_desc = order.fencingdesc.split(";");
			for (int i = 0; i < ploy_desc.length; i++) {
				String[] toparse = ploy_desc[i].split(",");
				LatLng latlng = CoordinateUtil.fencingToLatLng(
						((double) Double.parseDouble(toparse[0])) / 1000000,
						((double) Double.parseDouble(toparse[1])) / 1000000);
				latlngList.add(latlng);
			}
			drawPolygon(latlngList);
		}
	}

	@Override
	public void onMapReady(GoogleMap googleMap) {
		initMap();
	}

	@Override
	public void onFencingListResult(List<FencingListResult> list) {
		// Only the first fence whose id equals the one from the intent is drawn; if none matches,
		// a toast is shown instead.
		FencingListResult fencingOne = null;
		for (FencingListResult order : list) {
			if (order.fencingid.equals(fencingId)) {
				fencingOne = order;
				break;
			}
		}
		if (fencingOne != null) {
			showFencing(fencingOne);
		} else {
			ToastUtil.show(context, "您可能不小心删除了该电子围栏");
		}
	}

	private void fetchAddress(LatLng p) {
		if (!resumed) {
			return;
		}
		// The receiver carries the controller and the handler its result callback runs on;
		// latitude and longitude travel as separate double extras.
		Intent intent = new Intent(context, FetchAddressIntentService.class);
		intent.putExtra("RECEIVER",
				new GPMDViewController.AddressResultReceiver(this, getHandler()));
		intent.putExtra("PARAM_LAT_KEY", p.latitude);
		intent.putExtra("PARAM_LNG_KEY", p.longitude);
		startService(intent);
	}

	private void drawCircle(LatLng latlng, int fencingRadius) {
		googleMap.addCircle(new CircleOptions()
				.center(latlng).radius(fencingRadius)
				.b(getResources().getColor(R.color.circle_fill_color)).a(2.0f)
				.a(getResources().getColor(R.color.safe_overlay_bg)));
	}

	private void drawPolygon(List<LatLng> latlngList) {
		googleMap.addPolygon(new PolygonOptions()
				.a(latlngList).b(getResources().getColor(R.color.circle_fill_color)).a(2.0f)
				.a(getResources().getColor(R.color.safe_overlay_bg)));
	}

	@Override
	public void onStart() {
		// Pairs with the disconnect in onStop; a successful connection then sets resumed through
		// onConnected.
		apiClient.connect();
	}

	@Override
	public void onStop() {
		resumed = false;
		// Disconnects only when a connection exists or is in progress.
		if (apiClient.isConnected() || apiClient.isConnecting())
			apiClient.disconnect();
	}
}
