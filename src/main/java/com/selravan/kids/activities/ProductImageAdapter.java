/*
 * Supplies one image row per drawable resource id in the array to an adapter view, reusing
 * recycled rows.
 */
package com.selravan.kids.activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.selravan.kids.R;

class ProductImageAdapter extends BaseAdapter {

	private int[] imageIds;

	public ProductImageAdapter(int[] imageIds, Context context) {
		this.imageIds = imageIds;
		inflater = LayoutInflater.from(context);
	}

	private final LayoutInflater inflater;

	@Override
	public int getCount() {
		// A null array counts as empty.
		return imageIds == null ? 0 : imageIds.length;
	}

	@Override
	public Object getItem(int position) {
		// Both the item and its id are the resource id itself.
		return imageIds[position];
	}

	@Override
	public long getItemId(int position) {
		return imageIds[position];
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.lv_item_products, null);
			imageView = convertView.findViewById(R.id.iv_icon);
			// The ImageView is stored as the row's tag so recycled rows skip findViewById.
			convertView.setTag(imageView);
		} else {
			imageView = (ImageView) convertView.getTag();
		}
		imageView.setImageResource(imageIds[position]);
		return convertView;
	}

}
