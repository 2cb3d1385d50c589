/*
 * Lists the FamilyActivity's memberGroups, one FamilyCategoryView per group, and reads the
 * activity's fields live so the count follows the current list.
 */
package com.selravan.kids.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.selravan.kids.view.FamilyCategoryView;

import java.util.ArrayList;

class FamilyMemberAdapter extends BaseAdapter {
	final FamilyActivity activity;
	
	FamilyMemberAdapter(FamilyActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public int getCount() {
		return activity.memberGroups.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.memberGroups.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new view is built on every call and convertView is ignored; each group is cast to a
		// raw ArrayList.
		return new FamilyCategoryView(activity, (ArrayList) activity.memberGroups.get(position), activity.wechatEnabled);
	}
}
