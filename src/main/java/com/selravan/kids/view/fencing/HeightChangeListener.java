/*
 * Stores the height picked on the wheel as meters and redraws the rectangle with the current
 * width, e.g. index 4 gives 700 m.
 */
package com.selravan.kids.view.fencing;

import com.selravan.kids.view.pickview.OnItemSelectedListener;

class HeightChangeListener implements OnItemSelectedListener {
    final FencingPicker picker;

    HeightChangeListener(FencingPicker picker) {
        this.picker = picker;
    }

    @Override
    public void onItemSelected(int index) {
        picker.height = picker.toValue(index);
        picker.renderer.showRect(picker.width, picker.height);
    }
}
