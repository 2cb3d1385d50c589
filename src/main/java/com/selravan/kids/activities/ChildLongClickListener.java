/*
 * Opens the city menu for a long-pressed child row of the offline map list. Before doing so it
 * stores that row's group and child indexes in the activity.
 */
package com.selravan.kids.activities;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import com.amap.api.maps.offlinemap.OfflineMapCity;

class ChildLongClickListener implements AdapterView.OnItemLongClickListener {
	final OfflineMapActivity activity;

	ChildLongClickListener(OfflineMapActivity activity) {
		this.activity = activity;
	}

	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// id is read as a packed position. Only child rows open the menu; group rows do not.
		if (ExpandableListView.getPackedPositionType(id) == ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
			this.activity.expandedGroupIndex = ExpandableListView
					.getPackedPositionGroup(id);
			this.activity.expandedChildIndex = ExpandableListView
					.getPackedPositionChild(id);
			OfflineMapCity city = this.activity.cityMap
					.get(this.activity.expandedGroupIndex)
					.get(this.activity.expandedChildIndex);
			this.activity.showCityMenu(city);
		}
		// Returning true consumes the long press for group rows as well, so no other long-click
		// handling runs for any row.
		return true;
	}
}
