/*
 * Opens TerminalInfoActivity_ for the selected terminal, but only when the clicked row holds a
 * terminal equal to activity.selectedTerminal. Clicks on other rows do nothing.
 */
package com.selravan.kids.activities;

import android.view.View;
import android.widget.AdapterView;

class CityItemClickListener implements AdapterView.OnItemClickListener {

    final MainActivity activity;

    CityItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (activity.terminals.get(i).equals(activity.selectedTerminal)) {
            activity.openActivityWithTerminal(TerminalInfoActivity_.class, activity.selectedTerminal);
        }
    }
}
