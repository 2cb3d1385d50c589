/*
 * Scrolls the height picker to the stored height, and only after that initial scrollTo attaches
 * the listener that writes scroll changes back.
 */
package com.selravan.kids.activities;

class HeightScrollRunnable implements Runnable {
    final SetTerminalInfoActivity activity;

    HeightScrollRunnable(SetTerminalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Example: height 150 and density 2.0 give (200-150)*2+0.5 = 100.5, which the cast turns
        // into 100 pixels.
        int offset = (int) ((200 - activity.userInfo.height) * activity.density + 0.5F);
        activity.heightScrollView.scrollTo(0, offset);
        activity.heightScrollView.setScrollChangedListener(new HeightScrollListener(this));
    }
}
