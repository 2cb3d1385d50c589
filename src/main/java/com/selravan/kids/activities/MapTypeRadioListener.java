/*
 * Applies the choice from the dialog opened by onMapTypeClick to FencingEditActivity's map. The
 * satellite and 3D buttons give "SATELLITE" and "3D", every other id gives "2D", and MapHelper
 * applies the result.
 */
package com.selravan.kids.activities;

import android.widget.RadioGroup;

import com.selravan.kids.R;
import com.selravan.kids.map.MapHelper;

class MapTypeRadioListener implements RadioGroup.OnCheckedChangeListener {
    final FencingEditActivity activity;

    MapTypeRadioListener(FencingEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int type) {
        String mapType = "2D";
        switch (type) {
            case R.id.uisettings_satellite_btn:
                mapType = "SATELLITE";
                break;
            case R.id.uisettings_3d_btn:
                mapType = "3D";
                break;
        }

        MapHelper.setMapType(activity.map, mapType);
    }
}
