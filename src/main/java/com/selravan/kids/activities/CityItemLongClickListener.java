/*
 * Turns on drag-delete mode only when the long-pressed row holds the terminal equal to
 * activity.selectedTerminal.
 */
package com.selravan.kids.activities;

import android.view.View;
import android.widget.AdapterView;

class CityItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final MainActivity activity;

    CityItemLongClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(final AdapterView<?> parent, View view, int position, long id) {
        if (activity.terminals.get(position).equals(activity.selectedTerminal)) {
            activity.showDragDeleteMode();
        }
        // Returning true marks the long press as consumed for every row, so no item click follows
        // it, even when no mode change happened.
        return true;
    }
}
