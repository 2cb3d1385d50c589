/*
 * Item click listener that passes only the tapped position to the relation adapter's setSelected.
 * The view and id are ignored.
 */
package com.selravan.kids.activities;

import android.view.View;
import android.widget.AdapterView;

class TerminalItemClickListener implements AdapterView.OnItemClickListener {
    final SetTerminalInfoActivity activity;

    TerminalItemClickListener(SetTerminalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.relationAdapter.setSelected(position);
    }
}
