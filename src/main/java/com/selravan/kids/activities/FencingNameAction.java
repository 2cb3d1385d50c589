/*
 * On each fence name click from the picker, opens the editor's name dialog prefilled with the
 * picker's current name.
 */
package com.selravan.kids.activities;

import rx.functions.Action1;

class FencingNameAction implements Action1<Void> {
    final FencingEditActivity activity;

    FencingNameAction(FencingEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Void aVoid) {
        activity.showNameDialog(activity.fencingPicker.getFencingName());
    }
}
