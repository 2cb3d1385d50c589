/*
 * Handles a tap in the dialog listing other watchers. It dismisses the dialog, maps the tapped
 * position to an index in watcherList, sets pendingFlag and calls that watcher's phone number.
 */
package com.selravan.kids.activities;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

class WatcherItemClickListener implements AdapterView.OnItemClickListener {
    final FamilyActivity activity;
    final Dialog dialog;

    WatcherItemClickListener(FamilyActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int postion, long l) {
        dialog.dismiss();
        // positions from ownerIndex on are shifted by one in the watcher list
        int p = postion >= activity.ownerIndex ? postion + 1 : postion;
        // With ownerIndex 2, position 2 reads watcherList entry 3 and position 1 reads entry 1.
        // The flag tells OwnerChangeResultListener to delete the terminal when the next ownership
        // reply arrives.
        activity.pendingFlag = true;
        activity.makeCall(activity.watcherList.get(p).phone.phonenumber);
    }
}
