/*
 * Hosts the main map as a fragment that picks, at view creation, either a Baidu MapView or a
 * Google MapView according to CoordinateUtil.getMapType, and wraps the loaded map in a MapControl
 * manager exposed by getMapManager. Once the chosen map reports it is loaded, the manager is
 * created, centred on the position saved for the current user at zoom 15, and the host activity is
 * told through MapLoadedListener. Lifecycle calls are forwarded to whichever map view exists and
 * to the manager, and onDestroy saves the current centre under separate preference keys for each
 * map provider. The Google path also connects a location API client between onStart and onStop,
 * mirroring its connection state in the static visible flag.
 */
package com.selravan.kids.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.selravan.kids.R;
import com.selravan.kids.extra.AppState;
import com.selravan.kids.extra.CoordinateUtil;
import com.selravan.kids.extra.DefaultMapManager;
import com.selravan.kids.extra.GoogleMapManager;
import com.selravan.kids.extra.MapControl;
import com.selravan.kids.extra.PrefUtil;
import com.selravan.kids.extra.SpecialMapManager;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

public class MapFragment extends Fragment implements BaiduMap.OnMapLoadedCallback,
		GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener, OnMapReadyCallback {
	/**
	 * Static, so shared by every instance; set true on connect and false on suspension, failure or
	 * onStop.
	 */
	public static boolean visible;
	private View rootView;
	private MapView baiduMapView;
	private com.google.android.gms.maps.MapView googleMapView;
	private MapControl mapManager;
	private GoogleApiClient apiClient;

	private MapLoadedListener listener;

	public MapControl getMapManager() {
		return mapManager;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must implement MapLoadedListener, otherwise this cast throws
		// ClassCastException.
		listener = (MapLoadedListener) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_baidumap, null);//引入百度地图的文件
		FrameLayout mapContener = (FrameLayout) rootView
				.findViewById(R.id.mapview_contener);//存放地图的view
		// Exactly one of baiduMapView and googleMapView is created, and the lifecycle methods
		// below rely on that to choose which one to forward to.
		if(CoordinateUtil.getMapType(getActivity()) == 1){
			baiduMapView = new MapView(getActivity());//百度地图的声明
			// -1 is MATCH_PARENT for both width and height.
			mapContener.addView(baiduMapView, -1, -1);
			// Removes the higher index first so that removing child 3 cannot shift child 2 before
			// it is removed.
			baiduMapView.removeViewAt(3);
			baiduMapView.removeViewAt(2);
			baiduMapView.getMap().setOnMapLoadedCallback(this);//初始化百度地图
		}else{
			googleMapView = new com.google.android.gms.maps.MapView(getActivity());//加载谷歌地图
			mapContener.addView(googleMapView, -1, -1);
			googleMapView.onCreate(savedInstanceState);
			googleMapView.getMapAsync(this);
			// The location client is built only on the Google path, so apiClient stays null for
			// Baidu and onStart and onStop check for that.
			apiClient = new GoogleApiClient.Builder(getActivity())
					.addConnectionCallbacks(this).addOnConnectionFailedListener(this)
					.addApi(LocationServices.API).build();
		}
		return rootView;
	}

	@Override
	public void onMapLoaded() {
		if("模式识别".equals(AppState.mode)){
			mapManager = new SpecialMapManager(baiduMapView, getActivity());
		}else{
			mapManager = new DefaultMapManager(baiduMapView, getActivity());//控制地图的类
		}
		// Reads the centre saved by onDestroy under keys suffixed with the user id; both values
		// are null on a first run and are passed to setCenter as they are.
		String lat = PrefUtil.getString(getActivity(), "lat" + AppState.userId, null);//获取上一次数据保存的纬度。初始为空
		String lng = PrefUtil.getString(getActivity(), "lng" + AppState.userId, null);
		mapManager.setCenter(lat, lng, 15);//缩放地图参数
		listener.onMapLoaded(rootView);
	}

	@Override
	public void onResume() {
		super.onResume();
		if(baiduMapView != null)baiduMapView.onResume();
		else googleMapView.onResume();
		// mapManager is null until the map has loaded, so its lifecycle calls are skipped before
		// then.
		if (mapManager != null)
			mapManager.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if(googleMapView != null)googleMapView.onSaveInstanceState(outState);
	}

	@Override
	public void onStart() {
		super.onStart();
		if (apiClient != null)
			apiClient.connect();
	}

	@Override
	public void onConnectionSuspended(int arg0) {
		visible = false;
		apiClient.connect();
	}

	@Override
	public void onConnectionFailed(ConnectionResult arg0) {
		visible = false;
	}

	@Override
	public void onStop() {
		super.onStop();
		visible = false;
		if (apiClient != null && (apiClient.isConnected() || apiClient.isConnecting()))
			apiClient.disconnect();
	}

	@Override
	public void onPause() {
		super.onPause();
		if(baiduMapView != null)baiduMapView.onPause();
		else googleMapView.onPause();
		if (mapManager != null)
			mapManager.onPause();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		if(baiduMapView != null){
			// Saves the current camera target so the next onMapLoaded can restore it.
			LatLng latLng = baiduMapView.getMap().getMapStatus().target;
			PrefUtil.putString(getActivity(), "lat" + AppState.userId,
					String.valueOf(latLng.latitude));
			PrefUtil.putString(getActivity(), "lng" + AppState.userId,
					String.valueOf(latLng.longitude));
			baiduMapView.onDestroy();
		}else{
			// getMap can return null when the Google map never became available; the previously
			// saved centre is then kept.
			GoogleMap map = googleMapView.getMap();
			if(map != null){
				com.google.android.gms.maps.model.LatLng latLng = map.getCameraPosition().target;
				// The Google path uses the "lat2" and "lng2" keys so its saved centre stays apart
				// from the Baidu one.
				PrefUtil.putString(getActivity(), "lat2" + AppState.userId,
						String.valueOf(latLng.latitude));
				PrefUtil.putString(getActivity(), "lng2" + AppState.userId,
						String.valueOf(latLng.longitude));
			}
			googleMapView.onDestroy();
		}
		
		if(mapManager != null){
			mapManager.onDestroy();
		}
	}
	
	@Override
	public void onLowMemory() {
		super.onLowMemory();
		if(googleMapView != null)googleMapView.onLowMemory();
	}

	public FrameLayout getInfoWindowContainer() {
		// Requires onCreateView to have run, since rootView is set there.
		return (FrameLayout) rootView.findViewById(R.id.infowindow_contener);
	}

	@Override
	public void onMapReady(GoogleMap googleMap) {
		mapManager = new GoogleMapManager(googleMapView, getActivity());
		String lat = PrefUtil.getString(getActivity(), "lat2" + AppState.userId, null);
		String lng = PrefUtil.getString(getActivity(), "lng2" + AppState.userId, null);
		mapManager.setCenter(lat, lng, 15);
		listener.onMapLoaded(rootView);
	}

	@Override
	public void onConnected(Bundle arg0) {
		visible = true;
	}
}
