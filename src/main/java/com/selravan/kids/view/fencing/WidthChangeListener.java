/*
 * Stores the width picked on the wheel as meters and redraws the rectangle with the current
 * height, e.g. index 10 gives 1000 m.
 */
package com.selravan.kids.view.fencing;

import com.selravan.kids.view.pickview.OnItemSelectedListener;

class WidthChangeListener implements OnItemSelectedListener {
    final FencingPicker picker;

    WidthChangeListener(FencingPicker picker) {
        this.picker = picker;
    }

    @Override
    public void onItemSelected(int index) {
        picker.width = picker.toValue(index);
        picker.renderer.showRect(picker.width, picker.height);
    }
}
