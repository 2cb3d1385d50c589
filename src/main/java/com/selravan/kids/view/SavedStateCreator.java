/*
 * Parcelable creator callbacks for SavedState. createFromParcel rebuilds one from the parcel with
 * the given class loader, and newArray returns a SavedState array of the requested size, each
 * through its typed helper.
 */
package com.selravan.kids.view;

import android.os.Parcel;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

final class SavedStateCreator implements ParcelableCompatCreatorCallbacks {
    public SavedState createSavedState(Parcel source, ClassLoader loader) {
        return new SavedState(source, loader);
    }

    @Override
    public Object createFromParcel(Parcel source, ClassLoader loader) {
        return this.createSavedState(source, loader);
    }

    public SavedState[] newSavedStateArray(int size) {
        return new SavedState[size];
    }

    @Override
    public Object[] newArray(int size) {
        return this.newSavedStateArray(size);
    }
}
