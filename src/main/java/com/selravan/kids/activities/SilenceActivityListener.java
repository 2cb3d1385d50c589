/*
 * Dialog action listener: confirming marks the activity as refreshing and queries silence, and
 * cancelling does nothing.
 */
package com.selravan.kids.activities;

import com.selravan.kids.view.ActionListener;

class SilenceActivityListener implements ActionListener {
    final SilenceActivity activity;

    SilenceActivityListener(SilenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // The flag is set first, so it is already true while querySilence runs.
        activity.refreshing = true;
        activity.querySilence();
    }

    @Override
    public void onCancel() {
    }
}
