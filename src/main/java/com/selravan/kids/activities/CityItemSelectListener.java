/*
 * Bridges an AdapterView's selection events to MainActivity.
 */
package com.selravan.kids.activities;

import android.view.View;
import android.widget.AdapterView;

/**
 * Passes the selected position to showTerminal. Losing the selection triggers nothing.
 */
class CityItemSelectListener implements AdapterView.OnItemSelectedListener {

    final MainActivity activity;

    CityItemSelectListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Only the position reaches showTerminal; the view and row id are dropped, and no bounds
        // check is made here.
        activity.showTerminal(i);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
