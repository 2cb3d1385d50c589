/*
 * Callback for scroll changes of a MyScrollView, with new and old offsets.
 */
package com.selravan.kids.view;

import com.selravan.kids.extra.view.MyScrollView;

public interface VerticalScrollListener {

    void onScrollChanged(MyScrollView view, int x, int y,
            int oldx, int oldy);
}
