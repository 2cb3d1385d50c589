/*
 * Scrolls the weight picker to the stored weight, and only after that initial scrollTo attaches
 * the listener that writes scroll changes back.
 */
package com.selravan.kids.activities;

class WeightScrollRunnable implements Runnable {
    final SetTerminalInfoActivity activity;

    WeightScrollRunnable(SetTerminalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Example: weight 30 and density 2.0 give (30-5)*2+0.5 = 50.5, which the cast turns into
        // 50 pixels.
        int offset = (int) ((activity.userInfo.weight - 5) * activity.density + 0.5F);
        activity.weightScrollView.scrollTo(offset, 0);
        activity.weightScrollView.setScrollChangedListener(new WeightScrollListener(this));
    }
}
