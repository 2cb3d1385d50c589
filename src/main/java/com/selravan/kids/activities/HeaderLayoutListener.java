package com.selravan.kids.activities;

import android.view.View;
import android.view.ViewTreeObserver;

import com.selravan.kids.R;

import common.util.DensityUtil;

/**
 * On the first global layout pass, sets the vertical offsets of the gallery, header images and
 * name row from the measured root height. activity.loaded stops it from running again on later
 * passes.
 */
class HeaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final MainActivity activity;

    HeaderLayoutListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        if (!activity.loaded) {
            activity.loaded = true;
            float msg_top;
            View rootLayout = activity.findViewById(R.id.root);
            int height = rootLayout.getHeight();
            if (height != 0) {
                // Example: a root 1920 px tall at density 3 gives 1920 × 0.42083 ≈ 808 minus 150
                // px (50dp), about 658 px.
                msg_top = height * 0.42083f - DensityUtil.dpToPx(activity.getApplicationContext(), 50.0f);
            } else {
                // When the root is not yet measured, a fixed 188dp offset is used instead.
                msg_top = DensityUtil.dpToPx(activity.getApplicationContext(), 188.0f);
            }

            activity.gallery.setTranslationY(msg_top);
            activity.headerIv.setTranslationY(msg_top);
            // The header background sits 3dp above the gallery and header image.
            activity.headBgIv.setTranslationY(msg_top - DensityUtil.dpToPx(activity.getApplicationContext(), 3.0f));
            // The name row goes 125dp below the gallery's offset.
            msg_top = msg_top + DensityUtil.dpToPx(activity.getApplicationContext(), 125.0f);
            View llName = activity.findViewById(R.id.name_like_ll);
            llName.setTranslationY(msg_top);

        }

    }
}
