/*
 * Starts an offline map download when a child row of the city list is tapped. It first pauses the
 * map manager, then picks a province-wide or single-city download from the group and child
 * position. While the activity is loading it records the tapped row, and then it posts message 0
 * to the activity's handler.
 */
package com.selravan.kids.activities;

import android.view.View;
import android.widget.ExpandableListView;

import com.amap.api.maps.AMapException;

import common.util.ToastUtil;

class ChildClickListener implements ExpandableListView.OnChildClickListener {
    final OfflineMapActivity activity;

    ChildClickListener(OfflineMapActivity activity) {
        this.activity = activity;
    }

    public boolean onChildClick(ExpandableListView parent, View view,
            int groupPosition, int childPosition, long id) {
        if (this.activity.mapManager != null) {
            try {
                this.activity.mapManager.pause();
                // Groups 0 to 2 pass the child's city name to downloadByProvinceName. In other
                // groups child 0 downloads the whole province and later children download one
                // city: group 4, child 0 uses provinces[4]'s name, while group 4, child 2 uses
                // cityMap[4][2]'s city.
                if (groupPosition != 0 && groupPosition != 1 && groupPosition != 2) {
                    if (childPosition == 0) {
                        this.activity.mapManager.downloadByProvinceName(this.activity.provinces
                                .get(groupPosition).getProvinceName());
                    }
                    else if (childPosition > 0) {
                        this.activity.mapManager
                                .downloadByCityName(this.activity.cityMap
                                        .get(groupPosition).get(childPosition)
                                        .getCity());
                    }
                } else {
                    this.activity.mapManager
                            .downloadByProvinceName(this.activity.cityMap
                                    .get(groupPosition).get(childPosition)
                                    .getCity());
                }
            }
            catch (AMapException e) {
                // A failed start is logged and shown, and message 0 is still sent below.
                e.printStackTrace();
                ToastUtil.show(activity, e.getMessage());
            }
            // The tapped indexes are kept only while loading is set.
            if (this.activity.loading) {
                this.activity.expandedGroupIndex = groupPosition;
                this.activity.expandedChildIndex = childPosition;
            }
            this.activity.handler.sendEmptyMessage(0);
        }
        // Returning false leaves the click unhandled, so the list still applies its own default
        // behaviour.
        return false;
    }
}
