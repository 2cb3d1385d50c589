/*
 * Holds one list row's views, which FencingListAdapter fills when it inflates the row and stores
 * in the row's tag for reuse.
 */
package com.selravan.kids.activities;

import android.view.View;
import android.widget.TextView;

public class FencingListViewHolder {
    final FencingListAdapter adapter;

    public FencingListViewHolder(FencingListAdapter adapter) {
        this.adapter = adapter;
    }

	public TextView titleView;
    public TextView infoView;
    public TextView rectView;

    public View iconView;
    public View rowView;
}
