/*
 * Vertical scroll view that reports each scroll change, with new and previous offsets, to a
 * VerticalScrollListener set through setScrollChangedListener, after the base class has updated.
 */
package com.selravan.kids.extra.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.selravan.kids.view.VerticalScrollListener;

public class MyScrollView extends ScrollView {
	private VerticalScrollListener scrollListener;
	public MyScrollView(Context context) {
		super(context);
	}
	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public void setScrollChangedListener(VerticalScrollListener l) {
		this.scrollListener = l;
	}
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Stays null until a listener is set, and until then only the base behavior runs.
		if (scrollListener != null) {
			scrollListener.onScrollChanged(this, l, t, oldl, oldt);
		}
	}

}
