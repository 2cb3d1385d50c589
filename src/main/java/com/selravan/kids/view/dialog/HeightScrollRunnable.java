/*
 * Scrolls the scale to the starting height by inverting indexToHeight (180 cm at dpScale 21 gives
 * 420 px), and only then attaches the scroll listener.
 */
package com.selravan.kids.view.dialog;

class HeightScrollRunnable implements Runnable {
    final HeightDialog dialog;

    HeightScrollRunnable(HeightDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.scrollView.scrollTo(0, (int) (dialog.dpScale * (200 - dialog.height) + 0.5f));
        dialog.scrollView.setScrollChangedListener(new HeightScrollListener(this));
    }
}
