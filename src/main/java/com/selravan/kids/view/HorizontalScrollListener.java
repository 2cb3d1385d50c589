package com.selravan.kids.view;

/**
 * Receives the new and previous scroll offsets of a MyHorizontalScrollView.
 */
public interface HorizontalScrollListener {

    void onScrollChanged(MyHorizontalScrollView view, int x, int y,
            int oldx, int oldy);
}
