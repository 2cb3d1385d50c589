package com.selravan.kids.component.map;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.amap.api.maps.model.LatLng;
import com.selravan.kids.view.dialog.MapSelectListener;
import com.selravan.kids.view.dialog.NaviAppDialog;

/**
 * Offers the navigation apps for the way to a marked position and starts the one picked.
 */
public class MarkerHelper implements MapSelectListener {
	private final Activity activity;
	private LatLng target;

	public MarkerHelper(Activity activity) {
		this.activity = activity;
	}

	public void showMarker(LatLng target, String name) {
		this.target = target;
		new NaviAppDialog(activity, this, name, "").show();
	}

	@Override
	public void onMapSelected(String packageName) {
		Uri uri;
		if ("com.baidu.BaiduMap".equals(packageName)) {
			uri = Uri.parse("baidumap://map/direction?destination=" + target.latitude + "," + target.longitude
					+ "&mode=walking&coord_type=gcj02");
		} else {
			uri = Uri.parse("amapuri://route/plan/?dlat=" + target.latitude + "&dlon=" + target.longitude + "&dev=0&t=2");
		}
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		intent.setPackage(packageName);
		activity.startActivity(intent);
	}
}
