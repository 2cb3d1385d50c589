/*
 * Shows a list of strings as rows of the change_owner_list_item layout, one text per row. A row is
 * inflated only when no recycled view is passed in, and its TextView is kept as the row tag so
 * recycled rows skip findViewById.
 */
package com.selravan.kids.activities;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selravan.kids.R;

import java.util.List;

class ChangeOwnerAdapter extends BaseAdapter {
	private List<String> items;
	private Context context;

	public ChangeOwnerAdapter(List<String> items, Context context) {
		this.items = items;
		this.context = context;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so callers must go by position, not by id.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.change_owner_list_item,null);
			holder = convertView.findViewById(R.id.dialog_listview_textview);
			convertView.setTag(holder);
		} else {
			holder = (TextView) convertView.getTag();
		}
		holder.setText(items.get(position));
		return convertView;
	}
}
