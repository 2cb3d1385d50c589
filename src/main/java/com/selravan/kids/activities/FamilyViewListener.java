/*
 * On confirmation, sets the activity's refreshing flag and reloads both the family data and the
 * terminal list; cancel does nothing.
 */
package com.selravan.kids.activities;

import com.selravan.kids.view.ActionListener;

class FamilyViewListener implements ActionListener {
    final FamilyActivity activity;

    FamilyViewListener(FamilyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // The flag is set before the reloads start, so code that reads isRefreshing sees it during
        // both calls.
        activity.isRefreshing = true;
        activity.refreshAll();
        activity.loadTerminalList();
    }

    @Override
    public void onCancel() {
    }
}
