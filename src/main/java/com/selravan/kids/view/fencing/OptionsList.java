/*
 * Builds the wheel entries from 500 to 2000 in steps of 50, 31 strings in all; index i holds 500 +
 * 50·i, matching FencingPicker.toValue.
 */
package com.selravan.kids.view.fencing;

import java.util.ArrayList;

class OptionsList extends ArrayList<String> {
    final FencingPicker picker;

    OptionsList(FencingPicker picker) {
        this.picker = picker;
        for (int i = 500; i <= 2000; i += 50) {
            add(String.valueOf(i));
        }
    }
}
