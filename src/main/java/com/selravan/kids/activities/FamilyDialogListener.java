/*
 * On confirmation, shows progress and asks FamilyActivity to delete the terminal; cancel does
 * nothing.
 */
package com.selravan.kids.activities;

import com.selravan.kids.view.dialog.WeightCallback;

class FamilyDialogListener implements WeightCallback {
    final FamilyActivity activity;

    FamilyDialogListener(FamilyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // Progress is shown here because deleteTerminal does not show it itself on this path.
        activity.showProgress();

        activity.deleteTerminal();
    }

    @Override
    public void onCancel() {
    }
}
