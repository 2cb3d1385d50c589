/*
 * Feeds the offline map screen's expandable list from the activity's provinces list and cityMap.
 * Each province is a group, and each cityMap entry under that group index is a child row. Child
 * rows show the city name, its size in MB and a download status read from the map manager's live
 * item; recycled rows reuse their ChildViewHolder. Group rows show the province name and an arrow
 * turned by the groupChecked flags that the expand and collapse listeners keep.
 */
package com.selravan.kids.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.offlinemap.OfflineMapCity;
import com.amap.api.maps.offlinemap.OfflineMapStatus;
import com.selravan.kids.R;

class OfflineMapAdapter extends BaseExpandableListAdapter {
	final OfflineMapActivity activity;

	OfflineMapAdapter(OfflineMapActivity activity) {
		this.activity = activity;
	}

	public Object getChild(int groupPosition, int childPosition) {
		return this.activity.cityMap.get(groupPosition)
				.get(childPosition).getCity();
	}

	/**
	 * Ids are plain positions, which hasStableIds reports as stable.
	 */
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder holder = null;
		RelativeLayout row;
		// A new row is inflated and its views are stored in a holder set as the row's tag. A
		// recycled row hands that holder back through getTag.
		if (convertView == null) {
			holder = new ChildViewHolder(this);
			row = (RelativeLayout) RelativeLayout.inflate(
					this.activity.getBaseContext(), R.layout.offlinemap_child,
					null);
			holder.nameView = row
					.findViewById(R.id.name);
			holder.sizeView = row
					.findViewById(R.id.name_size);
			holder.statusView = row
					.findViewById(R.id.download_progress_status);
			row.setTag(holder);
			convertView = row;
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}
		holder.nameView.setText(this.activity.cityMap
				.get(Integer.valueOf(groupPosition)).get(childPosition).getCity());
		// The size is converted from bytes to megabytes and rounded to the nearest whole number by
		// adding 0.5 before truncation: 5,767,168 bytes is 5.5 MB, which gives 6.
		int sizeMb = (int) (0.5F + this.activity.cityMap
				.get(groupPosition).get(childPosition).getSize() / 1048576.0F);
		holder.sizeView.setText(sizeMb + "MB");
		OfflineMapCity city = this.activity.cityMap
				.get(groupPosition).get(childPosition);
		OfflineMapCity liveCity;
		// Groups 0 to 2 always look up the live item by city name. In other groups child 0 is
		// looked up as a province and converted with provinceToCity.
		if (groupPosition != 0 && groupPosition != 1 && groupPosition != 2) {
			// in province groups the first child stands for the whole province
			if (childPosition == 0)
				liveCity = this.activity.provinceToCity(this.activity.mapManager
						.getItemByProvinceName(city.getCity()));
			else
				liveCity = this.activity.mapManager
						.getItemByCityName(city.getCity());
		} else {
			liveCity = this.activity.mapManager
					.getItemByCityName(city.getCity());
		}
		// State and progress come from the manager's live item, not from the cached entry in
		// cityMap.
		int state = liveCity.getState();
		int completeCode = liveCity.getcompleteCode();
		// Only loading and unzipping append the completion percent. Any other state shows the
		// not-downloaded label.
		switch (state) {
		case OfflineMapStatus.LOADING:
			holder.statusView.setText("正在下载" + completeCode + "%");
			break;
		case OfflineMapStatus.UNZIP:
			holder.statusView.setText("正在解压" + completeCode + "%");
			break;
		case OfflineMapStatus.WAITING:
			holder.statusView.setText("等待中");
			break;
		case OfflineMapStatus.PAUSE:
			holder.statusView.setText("暂停中");
			break;
		case OfflineMapStatus.SUCCESS:
			holder.statusView.setText("安装完成");
			break;
		default:
			holder.statusView.setText("未下载");
			break;
		}
		return convertView;
	}

	public int getChildrenCount(int groupPosition) {
		return this.activity.cityMap.get(groupPosition).size();
	}

	public Object getGroup(int groupPosition) {
		return this.activity.provinces.get(groupPosition)
				.getProvinceName();
	}

	public int getGroupCount() {
		return this.activity.provinces.size();
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
			ViewGroup parent) {
		TextView nameView;
		ImageView arrowView;
		if (convertView == null) {
			convertView = RelativeLayout.inflate(
					this.activity.getBaseContext(), R.layout.offlinemap_group,
					null);
		}
		// Group rows keep no holder, so their views are looked up on every call.
		nameView = convertView
				.findViewById(R.id.group_text);
		arrowView = convertView
				.findViewById(R.id.group_image);
		nameView.setText(this.activity.provinces
				.get(groupPosition).getProvinceName());
		// groupChecked is indexed directly, so it needs an entry for every group index.
		if (this.activity.groupChecked[groupPosition])
			arrowView.setRotation(90.0F);
		else
			arrowView.setRotation(0.0F);
		return convertView;
	}

	/**
	 * True tells the list that the position-based ids above identify the same item across data
	 * changes.
	 */
	public boolean hasStableIds() {
		return true;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
