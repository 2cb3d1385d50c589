/*
 * Relays both onChanged and onInvalidated from a DataSetObserver registration to the receiver's
 * single onDataSetChanged, so the receiver treats an invalidation like any data change.
 */
package com.selravan.kids.view;

import android.database.DataSetObserver;

class DataChangeObserver extends DataSetObserver {
    final DataChangeReceiver receiver;
    DataChangeObserver(DataChangeReceiver receiver) {
        super();
        this.receiver = receiver;
    }

    @Override
    public void onChanged() {
        this.receiver.onDataSetChanged();
    }

    @Override
    public void onInvalidated() {
        this.receiver.onDataSetChanged();
    }
}
