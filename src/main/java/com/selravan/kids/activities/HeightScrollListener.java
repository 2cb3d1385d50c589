/*
 * Turns the vertical scroll position of the height picker into a height. Each change of t is
 * mapped by toStepOffsetInverse, stored in userInfo.height and shown in numberValueText.
 */
package com.selravan.kids.activities;

import com.selravan.kids.extra.view.MyScrollView;
import com.selravan.kids.view.VerticalScrollListener;

class HeightScrollListener implements VerticalScrollListener {
    final HeightScrollRunnable runnable;

    HeightScrollListener(HeightScrollRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onScrollChanged(MyScrollView view, int l, int t, int oldl, int oldt) {
        // A scroll that moves only horizontally leaves t unchanged and is ignored.
        if (t != oldt) {
            runnable.activity.userInfo.height = runnable.activity.toStepOffsetInverse(t);
            runnable.activity.numberValueText.setText(String.valueOf(runnable.activity.userInfo.height));
        }
    }
}
