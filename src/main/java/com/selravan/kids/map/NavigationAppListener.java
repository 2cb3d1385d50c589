/*
 * Turns the user's choice of map app into a navigation launch toward a fixed target, falling back
 * to the other app when the chosen one is missing. It reads the activity and route origin from the
 * owning MapPresenter and hands the route to its navigateWithBaidu or navigateWithAmap; when no
 * usable app is installed it shows a toast and opens an app-store page.
 */
package com.selravan.kids.map;

import android.content.Intent;
import android.net.Uri;

import com.amap.api.maps.model.LatLng;
import common.util.AppForegroundChecker;
import common.util.ToastUtil;
import com.selravan.kids.view.dialog.MapSelectListener;

class NavigationAppListener implements MapSelectListener{

	private static final String BAIDU_MAP = "com.baidu.BaiduMap";
	private static final String AUTONAVI_MAP = "com.autonavi.minimap";

	final MapPresenter owner;
	final LatLng location;

	NavigationAppListener(MapPresenter presenter, LatLng target) {
		owner = presenter;
		location = target;
	}

	/**
	 * Branches are tried in order: Baidu picked and installed; Baidu picked with neither
	 * installed; either picked with AutoNavi installed; AutoNavi picked with only Baidu installed;
	 * otherwise the store. So picking Baidu while only AutoNavi is installed still navigates, with
	 * AutoNavi.
	 */
	@Override
	public void onMapSelected(String packageName) {
		// Baidu is used when it was picked and is installed.
		if(BAIDU_MAP.equals(packageName) && AppForegroundChecker.isInstalled(owner.activity, BAIDU_MAP))
			owner.navigateWithBaidu(location, owner.origin);
		else
		if(BAIDU_MAP.equals(packageName) && !AppForegroundChecker.isInstalled(owner.activity, BAIDU_MAP) && !AppForegroundChecker.isInstalled(owner.activity, AUTONAVI_MAP))
		{
			// The store page opened here is Baidu's, matching the app that was picked.
			ToastUtil.show(owner.activity, "\u5B89\u88C5\u5730\u56FE\u540E\u518D\u6B21\u8FDB\u884C\u5BFC\u822A");
			Uri uri = Uri.parse("market://details?id=com.baidu.BaiduMap");
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			owner.activity.startActivity(intent);
		} else
		if((AUTONAVI_MAP.equals(packageName) || BAIDU_MAP.equals(packageName)) && AppForegroundChecker.isInstalled(owner.activity, AUTONAVI_MAP))
			owner.navigateWithAmap(location, owner.origin);
		else
		if(AUTONAVI_MAP.equals(packageName) && AppForegroundChecker.isInstalled(owner.activity, BAIDU_MAP))
			owner.navigateWithBaidu(location, owner.origin);
		else
		{
			// Reached when AutoNavi was picked and neither app is installed, or when packageName names neither app.
			ToastUtil.show(owner.activity, "\u5B89\u88C5\u5730\u56FE\u540E\u518D\u6B21\u8FDB\u884C\u5BFC\u822A");
			Uri uri = Uri.parse("market://details?id=com.autonavi.minimap");
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			owner.activity.startActivity(intent);
		}
	}
}
