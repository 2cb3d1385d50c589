/*
 * Forwards clicks on its view to onCancelClick of the FencingEditActivity_ it holds.
 */
package com.selravan.kids.activities;

import android.view.View;

class EditCancelClickListener implements View.OnClickListener {
    final FencingEditActivity_ activity;

    EditCancelClickListener(FencingEditActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onCancelClick();
    }
}
