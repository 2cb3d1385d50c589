/*
 * Callback receiving the package name string chosen in NaviAppDialog.
 */
package com.selravan.kids.view.dialog;

public interface MapSelectListener {
    public void onMapSelected(String packageName);
}
