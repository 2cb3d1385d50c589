/*
 * Forwards each click on the view it is attached to into onAddMemberClicked of the activity it was
 * built with.
 */
package com.selravan.kids.activities;

import android.view.View;

class FamilyGuideClickListener implements View.OnClickListener {
    final AddFamilyGuideActivity_ activity;

    FamilyGuideClickListener(AddFamilyGuideActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onAddMemberClicked();
    }
}
