/*
 * Click listener that ignores the view and calls onHomeClicked, which opens the main screen and
 * finishes the guide.
 */
package com.selravan.kids.activities;

import android.view.View;

class AddFamilyGuideMainListener implements View.OnClickListener {
    final AddFamilyGuideActivity_ guideActivity;

    AddFamilyGuideMainListener(AddFamilyGuideActivity_ activity) {
        guideActivity = activity;
    }

    @Override
    public void onClick(View view) {
        guideActivity.onHomeClicked();
    }
}
