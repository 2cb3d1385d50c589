/*
 * Keeps the fencing pop-up view pinned to the fence center while the camera moves. On every camera
 * change it converts the center's map coordinates to a screen point and repositions the view
 * through its layout margins.
 */
package com.selravan.kids.activities;

import android.graphics.Point;
import android.widget.RelativeLayout;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CameraPosition;

class FencingCameraChangeListener implements AMap.OnCameraChangeListener {
	final FencingSettingActivity activity;

	FencingCameraChangeListener(FencingSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCameraChange(CameraPosition cameraPosition) {
		Point point;
		try {
			point = activity.aMap.getProjection().toScreenLocation(activity.center);
		} catch (Exception e) {
			e.printStackTrace();
			point = null;
		}
		// The margins put the view's bottom-center on the point: for point (300, 500) and a 200×80
		// view, left is 200 and top is 420. When projection fails, the view stays where it was.
		if (point != null) {
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) activity.popView.getLayoutParams();
			layoutParams.leftMargin = point.x - activity.popView.getWidth() / 2;
			layoutParams.topMargin = point.y - activity.popView.getHeight();
			activity.popView.setLayoutParams(layoutParams);
		}
	}

	@Override
	public void onCameraChangeFinish(CameraPosition cameraPosition) {
	}
}
