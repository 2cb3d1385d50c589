/*
 * Switches the fencing map's type when a map-type radio button is checked, passing a type name to
 * MapHelper.
 */
package com.selravan.kids.activities;

import android.widget.RadioGroup;

import com.selravan.kids.R;
import com.selravan.kids.map.MapHelper;

class FencingMapTypeListener implements android.widget.RadioGroup.OnCheckedChangeListener {
	final FencingSettingActivity activity;

	FencingMapTypeListener(FencingSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int i) {
		// Any checked id other than the satellite or 3D buttons, including the plain-map button,
		// falls back to 2D.
		String s = "2D";
		switch (i) {
		default:
			break;

		case R.id.uisettings_satellite_btn:
			s = "SATELLITE";
			break;

		case R.id.uisettings_3d_btn:
			s = "3D";
			break;
		}
		MapHelper.setMapType(activity.aMap, s);
	}
}
