/*
 * List view that lays out all of its rows at full height instead of scrolling inside its own
 * bounds, for use inside FamilyCategoryView.
 */
package com.selravan.kids.view;

import android.content.Context;
import android.widget.ListView;

class ExpandedListView extends ListView {
    final FamilyCategoryView parent;

    ExpandedListView(FamilyCategoryView familyCategoryView,
            Context context) {
        super(context);
        parent = familyCategoryView;
    }

    // Measure with a very large AT_MOST height so every row is shown
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure spec keeps its mode in the top two bits, so the size is shifted right by 2
        // to fit the remaining bits.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
