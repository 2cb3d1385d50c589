/*
 * Converts each new vertical scroll offset into a height in cm, stores it on the dialog and shows
 * it in heightNumber.
 */
package com.selravan.kids.view.dialog;

import com.selravan.kids.extra.view.MyScrollView;
import com.selravan.kids.view.VerticalScrollListener;

class HeightScrollListener implements VerticalScrollListener {
    final HeightScrollRunnable owner;

    HeightScrollListener(HeightScrollRunnable owner) {
        this.owner = owner;

    }

    @Override
    public void onScrollChanged(MyScrollView scrollView, int l, int t, int oldl,
                                int oldt) {
        // Horizontal-only changes are ignored, since they leave the height unchanged.
        if (t != oldt) {
            owner.dialog.height = owner.dialog.indexToHeight(t);
            owner.dialog.heightNumber.setText(String.valueOf(owner.dialog.height));
        }
    }
}
