/*
 * Horizontal scroll view that forwards each scroll-position change to an optional
 * HorizontalScrollListener after the platform has handled it. The listener is set through
 * setScrollChangedListener; with none set, scrolling behaves as in the base class.
 */
package com.selravan.kids.extra.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import com.selravan.kids.view.HorizontalScrollListener;

public class MyHorizontalScrollView extends HorizontalScrollView {
    public MyHorizontalScrollView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }


    public MyHorizontalScrollView(Context context, AttributeSet attrs){
        super(context, attrs);
    }
    

    public MyHorizontalScrollView(Context context){
        super(context);
    }
    
    private HorizontalScrollListener scrollListener;
    
    public void setScrollChangedListener(HorizontalScrollListener l) {
    	this.scrollListener = l;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt){
        super.onScrollChanged(l, t, oldl, oldt);
        // The listener receives this view together with the new and old left and top offsets.
        if (scrollListener != null) {
        	scrollListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }
}
