/*
 * Holds the two row TextViews, looked up once per inflated row and kept as the row's tag so
 * getView skips findViewById.
 */
package com.selravan.kids.activities;

import android.widget.TextView;

class SearchResultViewHolder {
    TextView nameText;

    TextView addressText;

    final SearchResultAdapter adapter;

    SearchResultViewHolder(SearchResultAdapter adapter) {
        this.adapter = adapter;
    }
}
