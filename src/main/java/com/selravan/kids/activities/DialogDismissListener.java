/*
 * Closes the Dialog it was built with whenever the clicked view is pressed.
 */
package com.selravan.kids.activities;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final FamilyActivity activity;

    final Dialog dialog;

    DialogDismissListener(FamilyActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
