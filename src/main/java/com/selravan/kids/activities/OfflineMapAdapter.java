package com.selravan.kids.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.offlinemap.OfflineMapCity;
import com.amap.api.maps.offlinemap.OfflineMapProvince;
import com.selravan.kids.R;

import java.util.List;

/**
 * Expandable list of offline map downloads. Groups come from activity.provinces and children from
 * activity.cityMap at the same group index, so the two must stay aligned.
 */
class OfflineMapAdapter extends BaseExpandableListAdapter {
	final OfflineMapActivity activity;

	OfflineMapAdapter(OfflineMapActivity paramOfflineMapActivity) {
		this.activity = paramOfflineMapActivity;
	}

	/**
	 * Returns the child's city name, not the OfflineMapCity itself.
	 */
	public Object getChild(int paramInt1, int paramInt2) {
		return ((OfflineMapCity) ((List) this.activity.cityMap.get(paramInt1))
				.get(paramInt2)).getCity();
	}

	public long getChildId(int paramInt1, int paramInt2) {
		return paramInt2;
	}

	public View getChildView(int paramInt1, int paramInt2,
			boolean paramBoolean, View paramView, ViewGroup paramViewGroup) {
		ChildViewHolder localChildViewHolder = null;
		RelativeLayout localRelativeLayout;
		// Rows are inflated once and then reused. The holder stored as the tag avoids repeated
		// findViewById calls.
		if (paramView == null) {
			localChildViewHolder = new ChildViewHolder(this);
			localRelativeLayout = (RelativeLayout) RelativeLayout.inflate(
					this.activity.getBaseContext(), R.layout.offlinemap_child,
					null);
			localChildViewHolder.nameView = ((TextView) localRelativeLayout
					.findViewById(R.id.name));
			localChildViewHolder.sizeView = ((TextView) localRelativeLayout
					.findViewById(R.id.name_size));
			localChildViewHolder.statusView = ((TextView) localRelativeLayout
					.findViewById(R.id.download_progress_status));
			localRelativeLayout.setTag(localChildViewHolder);
			paramView = localRelativeLayout;
		} else {
			localChildViewHolder = (ChildViewHolder) paramView.getTag();
		}
		localChildViewHolder.nameView.setText(((OfflineMapCity) ((List) this.activity.cityMap
				.get(Integer.valueOf(paramInt1))).get(paramInt2)).getCity());
		// Converts bytes to whole megabytes, rounded to the nearest: 5,767,168 bytes is 5.5 MB and
		// shows as 6MB.
		int i = (int) (0.5F + ((OfflineMapCity) ((List) this.activity.cityMap
				.get(paramInt1)).get(paramInt2)).getSize() / 1048576.0F);
		localChildViewHolder.sizeView.setText(i + "MB");
		OfflineMapCity localOfflineMapCity1 = (OfflineMapCity) ((List) this.activity.cityMap
				.get(paramInt1)).get(paramInt2);
		OfflineMapCity localOfflineMapCity2;
		// Groups 0 to 2 have no whole-province row, so every child there is looked up by city
		// name.
		if (paramInt1 != 0 && paramInt1 != 1 && paramInt1 != 2) {
			// in province groups the first child stands for the whole province
			if (paramInt2 == 0)
				localOfflineMapCity2 = this.activity.provinceToCity(this.activity.mapManager
						.getItemByProvinceName(localOfflineMapCity1.getCity()));
			else
				localOfflineMapCity2 = this.activity.mapManager
						.getItemByCityName(localOfflineMapCity1.getCity());
		} else {
			localOfflineMapCity2 = this.activity.mapManager
					.getItemByCityName(localOfflineMapCity1.getCity());
		}
		// Status comes from the manager's live item rather than the cityMap entry, so it shows
		// current progress.
		int k = localOfflineMapCity2.getState();
		int m = localOfflineMapCity2.getcompleteCode();
		// Only states 0 and 1 append the completion percent. Any state outside 0 to 4 shows the
		// not-downloaded label.
		switch (k) {
		case 0:
			localChildViewHolder.statusView.setText("正在下载" + m + "%");
			break;
		case 1:
			localChildViewHolder.statusView.setText("正在解压" + m + "%");
			break;
		case 2:
			localChildViewHolder.statusView.setText("等待中");
			break;
		case 3:
			localChildViewHolder.statusView.setText("暂停中");
			break;
		case 4:
			localChildViewHolder.statusView.setText("安装完成");
			break;
		default:
			localChildViewHolder.statusView.setText("未下载");
			break;
		}
		return paramView;
	}

	public int getChildrenCount(int paramInt) {
		return ((List) this.activity.cityMap.get(paramInt)).size();
	}

	public Object getGroup(int paramInt) {
		return ((OfflineMapProvince) this.activity.provinces.get(paramInt))
				.getProvinceName();
	}

	public int getGroupCount() {
		return this.activity.provinces.size();
	}

	public long getGroupId(int paramInt) {
		return paramInt;
	}

	public View getGroupView(int paramInt, boolean paramBoolean, View paramView,
			ViewGroup paramViewGroup) {
		TextView localTextView;
		ImageView localImageView;
		if (paramView == null) {
			paramView = (RelativeLayout) RelativeLayout.inflate(
					this.activity.getBaseContext(), R.layout.offlinemap_group,
					null);
		}
		localTextView = (TextView) paramView
				.findViewById(R.id.group_text);
		localImageView = (ImageView) paramView
				.findViewById(R.id.group_image);
		localTextView.setText(((OfflineMapProvince) this.activity.provinces
				.get(paramInt)).getProvinceName());
		// The expand and collapse listeners keep groupChecked in step. The arrow turns 90 degrees
		// while the group is open.
		if (this.activity.groupChecked[paramInt])
			localImageView.setRotation(90.0F);
		else
			localImageView.setRotation(0.0F);
		return paramView;
	}

	public boolean hasStableIds() {
		return true;
	}

	public boolean isChildSelectable(int paramInt1, int paramInt2) {
		return true;
	}
}
