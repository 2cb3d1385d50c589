/*
 * Receives the user's answer from UpdateAppDialog: update now or ignore.
 */
package com.selravan.kids.view.dialog;

public interface UpdateListener {
    void onUpdate();
    public void onIgnore();
}
