/*
 * Sets the group's flag in groupChecked on expand, so getGroupView turns that group's arrow 90
 * degrees.
 */
package com.selravan.kids.activities;

import android.widget.ExpandableListView;

class GroupExpandListener implements ExpandableListView.OnGroupExpandListener {
    final OfflineMapActivity activity;

    GroupExpandListener(OfflineMapActivity activity) {
        this.activity = activity;
    }

    public void onGroupExpand(int groupPosition) {
        this.activity.groupChecked[groupPosition] = true;
    }
}
