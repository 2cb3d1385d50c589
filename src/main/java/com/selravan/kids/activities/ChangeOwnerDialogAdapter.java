/*
 * Shows a list of strings as rows built from the change_owner_list_item layout, writing each
 * string into the dialog_listview_textview view. A new row is inflated only when convertView is
 * null, and its TextView is cached in the row tag for later recycled calls.
 */
package com.selravan.kids.activities;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selravan.kids.R;

import java.util.List;

class ChangeOwnerDialogAdapter extends BaseAdapter {
	private List<String> items;
	private Context context;

	public ChangeOwnerDialogAdapter(List<String> items, Context context) {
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
		// All rows share id 0, so position is the only key.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.change_owner_list_item,null);
			holder = (TextView) convertView.findViewById(R.id.dialog_listview_textview);
			convertView.setTag(holder);
		} else {
			holder = (TextView) convertView.getTag();
		}
		holder.setText(items.get(position));
		return convertView;
	}
}
