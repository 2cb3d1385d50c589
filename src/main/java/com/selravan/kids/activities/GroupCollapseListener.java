/*
 * Clears the group's flag in groupChecked on collapse; getGroupView reads that flag to turn the
 * arrow back to 0 degrees.
 */
package com.selravan.kids.activities;

import android.widget.ExpandableListView;

class GroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {
    final OfflineMapActivity activity;

    GroupCollapseListener(OfflineMapActivity activity) {
        this.activity = activity;
    }

    public void onGroupCollapse(int groupPosition) {
        this.activity.groupChecked[groupPosition] = false;
    }
}
