/*
 * Writes each string from the data source's stream into the picker's address text view, replacing
 * what was there.
 */
package com.selravan.kids.view.fencing;

import rx.functions.Action1;

class AddressBinder implements Action1<String> {
    final FencingPicker picker;

    AddressBinder(FencingPicker picker) {
        this.picker = picker;
    }

    public void bindAddress(String input) {
        picker.addressText.setText(input);
    }

    @Override
    public void call(String s) {
        bindAddress(s);
    }
}
