/*
 * List adapter that reads the activity's results list on every call for the count, the items and
 * the rows. After that list changes, the view must be told through notifyDataSetChanged. Each row
 * shows a place's name and address, and its views are cached in a holder stored as the row's tag.
 */
package com.selravan.kids.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selravan.kids.R;
import com.selravan.kids.bean.PlaceSearchInfo;

public class SearchResultAdapter extends BaseAdapter {
    final SearchActivity activity;

    public SearchResultAdapter(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.results.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.results.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not stay stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchResultViewHolder holder = null;
        // A recycled view without a tag is also re-inflated, so the cast below only ever sees a
        // holder.
        if (convertView == null || convertView.getTag() == null) {
            // With a null root, the layout params of the inflated root view are not applied.
            convertView = activity.getLayoutInflater().inflate(R.layout.listview_item_searchresult, null);
            holder = new SearchResultViewHolder(this);
            holder.nameText = convertView.findViewById(R.id.resultText);
            holder.addressText = convertView.findViewById(R.id.address_tv);
            convertView.setTag(holder);
        } else {
            holder = (SearchResultViewHolder) convertView.getTag();
        }
        // position is always below getCount(), so get() stays within the list.
        PlaceSearchInfo info = activity.results.get(position);
        holder.nameText.setText(info.name);
        holder.addressText.setText(info.address);
        return convertView;
    }
}
