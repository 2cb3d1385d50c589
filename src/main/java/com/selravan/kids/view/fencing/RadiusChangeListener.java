/*
 * Stores the radius picked on the wheel in meters and asks the renderer to resize; FencingView
 * ignores this while in rectangle mode.
 */
package com.selravan.kids.view.fencing;

import com.selravan.kids.view.pickview.OnItemSelectedListener;

class RadiusChangeListener implements OnItemSelectedListener {
    final FencingPicker picker;

    RadiusChangeListener(FencingPicker picker) {
        this.picker = picker;
    }

    @Override
    public void onItemSelected(int index) {
        picker.radius = picker.toValue(index);
        picker.renderer.showRadius(picker.radius);
    }
}
