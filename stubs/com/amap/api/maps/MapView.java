// Stand-in for the AMap SDK (com.amap.api): the map view. It owns one AMap, reports the map as
// loaded once it is created, and turns touches into the map's touch, marker and map taps.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
	private final AMap map = new AMap(this);
	private boolean loaded;
	private float downX, downY;

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void onCreate(Bundle state) {
		post(new Runnable() {
			public void run() {
				if (!loaded) {
					loaded = true;
					if (map.loadedListener != null) {
						map.loadedListener.onMapLoaded();
					}
				}
			}
		});
	}

	public AMap getMap() {
		return map;
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
		map.clear();
	}

	public void onLowMemory() {
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean tap = false;
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
			downY = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			float slop = 8 * getResources().getDisplayMetrics().density;
			tap = Math.abs(event.getX() - downX) < slop && Math.abs(event.getY() - downY) < slop;
		}
		map.onTouch(event, tap);
		return true;
	}
}
