/*
 * Click listener that ignores the view and calls onBackClicked, which finishes the guide activity.
 */
package com.selravan.kids.activities;

import android.view.View;

class AddFamilyGuideBackListener implements View.OnClickListener {
    final AddFamilyGuideActivity_ guideActivity;

    AddFamilyGuideBackListener(AddFamilyGuideActivity_ activity) {
        guideActivity = activity;
    }

    @Override
    public void onClick(View view) {
        guideActivity.onBackClicked();
    }
}
