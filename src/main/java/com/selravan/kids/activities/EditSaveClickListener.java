/*
 * Forwards clicks on its view to onSaveClick of the FencingEditActivity_ it was built with.
 */
package com.selravan.kids.activities;

import android.view.View;

class EditSaveClickListener implements View.OnClickListener {
    final FencingEditActivity_ activity;

    EditSaveClickListener(FencingEditActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onSaveClick();
    }
}
