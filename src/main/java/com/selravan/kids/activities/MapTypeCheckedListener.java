/*
 * Maps the checked radio button to a map type name and applies it to the detail screen's map. The
 * satellite button gives SATELLITE, the 3D button gives 3D, and any other id falls back to 2D.
 */
package com.selravan.kids.activities;

import android.widget.RadioGroup;

import com.selravan.kids.R;
import com.selravan.kids.map.MapHelper;

class MapTypeCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final PushMsgDetailActivity activity;

    MapTypeCheckedListener(PushMsgDetailActivity activity) {
        this.activity = activity;
    }

    public void onCheckedChanged(RadioGroup group, int checkedId) {
        String mapType = "2D";
        switch (checkedId) {
        default:
            break;
        case R.id.uisettings_satellite_btn:
            mapType = "SATELLITE";
            break;
        case R.id.uisettings_3d_btn:
            mapType = "3D";
        }
        MapHelper.setMapType(this.activity.aMap, mapType);
    }
}
