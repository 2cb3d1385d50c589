/*
 * Marks the tapped grid position as the selected relation in the adapter; getRelationName later
 * reads that selection.
 */
package com.selravan.kids.activities;

import android.view.View;
import android.widget.AdapterView;

class FillWatchInfoRelationClickListener implements android.widget.AdapterView.OnItemClickListener {
	final FillWatchInfoActivity fillWatchInfo;

	FillWatchInfoRelationClickListener(FillWatchInfoActivity fillWatchInfoActivity) {
		fillWatchInfo = fillWatchInfoActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		fillWatchInfo.relationAdapter.setSelected(i);
	}
}
