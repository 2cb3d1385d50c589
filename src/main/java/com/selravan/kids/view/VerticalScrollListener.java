package com.selravan.kids.view;

/**
 * Receives the new and previous scroll offsets of a MyScrollView.
 */
public interface VerticalScrollListener {

    void onScrollChanged(MyScrollView view, int x, int y,
            int oldx, int oldy);
}
