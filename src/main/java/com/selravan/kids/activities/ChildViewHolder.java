/*
 * Caches the three text views of an offline map child row, so a recycled row is filled without
 * looking them up again.
 */
package com.selravan.kids.activities;

import android.widget.TextView;

class ChildViewHolder {
    TextView nameView;
    TextView sizeView;
    TextView statusView;
    final OfflineMapAdapter owner;

    ChildViewHolder(OfflineMapAdapter adapter) {
        this.owner = adapter;
    }
}
