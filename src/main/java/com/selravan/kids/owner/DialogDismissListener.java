/*
 * Closes the given dialog when the view it is attached to is clicked; the presenter reference is
 * stored but not used by the click.
 */
package com.selravan.kids.owner;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {

    final OwnerPresenterImpl presenter;
    final Dialog dialog;

    DialogDismissListener(OwnerPresenterImpl presenter, Dialog dialog) {
        this.presenter = presenter;
        this.dialog = dialog;
    }


    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
