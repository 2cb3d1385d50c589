/*
 * Receives the text entered in the fence name dialog and writes it straight back into the editor's
 * fence picker.
 */
package com.selravan.kids.activities;

import com.selravan.kids.presenter.terminalinfo.InputListener;

class FencingNameCallback implements InputListener {
    final FencingEditActivity activity;

    FencingNameCallback(FencingEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInput(String name) {
        activity.fencingPicker.setFencingName(name);
    }
}
