/*
 * Applies each type emitted by the type selector to the picker, switching the visible wheels and
 * the renderer's mode.
 */
package com.selravan.kids.view.fencing;

import rx.functions.Action1;

class TypeBinder implements Action1<Integer> {
    final FencingPicker picker;

    TypeBinder(FencingPicker picker) {
        this.picker = picker;
    }

    public void applyType(Integer type) {
        picker.applyType(type);
    }

    @Override
    public void call(Integer integer) {
        applyType(integer);
    }
}
