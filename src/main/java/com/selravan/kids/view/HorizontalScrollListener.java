/*
 * Callback for scroll changes of a MyHorizontalScrollView, with new and old offsets.
 */
package com.selravan.kids.view;

import com.selravan.kids.extra.view.MyHorizontalScrollView;

public interface HorizontalScrollListener {

    void onScrollChanged(MyHorizontalScrollView view, int x, int y,
            int oldx, int oldy);
}
