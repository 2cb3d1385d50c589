/*
 * Turns the horizontal scroll position of the weight picker into a weight. Each change of l is
 * mapped by toStepOffset, stored in userInfo.weight and shown in numberValueText.
 */
package com.selravan.kids.activities;

import com.selravan.kids.view.HorizontalScrollListener;
import com.selravan.kids.extra.view.MyHorizontalScrollView;

class WeightScrollListener implements HorizontalScrollListener {
    final WeightScrollRunnable runnable;

    WeightScrollListener(WeightScrollRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onScrollChanged(MyHorizontalScrollView view, int l, int t, int oldl, int oldt) {
        // A scroll that moves only vertically leaves l unchanged and is ignored.
        if (l != oldl) {
            runnable.activity.userInfo.weight = runnable.activity.toStepOffset(l);
            runnable.activity.numberValueText.setText(String.valueOf(runnable.activity.userInfo.weight));
        }
    }
}
