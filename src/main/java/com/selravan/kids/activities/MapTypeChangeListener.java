/*
 * Applies a map type radio choice to LocusMapActivity's aMap through MapHelper: the satellite and
 * 3D buttons select "SATELLITE" and "3D", and any other checked id falls back to "2D".
 */
package com.selravan.kids.activities;

import android.widget.RadioGroup;

import com.selravan.kids.R;
import com.selravan.kids.map.MapHelper;

class MapTypeChangeListener implements RadioGroup.OnCheckedChangeListener {
    final LocusMapActivity owner;

    MapTypeChangeListener(LocusMapActivity owner) {
        this.owner = owner;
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

        MapHelper.setMapType(owner.aMap, mapType);
    }
}
