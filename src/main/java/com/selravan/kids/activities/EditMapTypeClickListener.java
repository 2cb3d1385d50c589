/*
 * Forwards clicks on its view to onMapTypeClick of the held FencingEditActivity_, where the map
 * display type is chosen.
 */
package com.selravan.kids.activities;

import android.view.View;

class EditMapTypeClickListener implements View.OnClickListener {
    final FencingEditActivity_ activity;

    EditMapTypeClickListener(FencingEditActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onMapTypeClick();
    }
}
