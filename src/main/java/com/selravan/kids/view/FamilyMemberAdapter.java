/*
 * Adapts a list of FamilyMember entries to rows of family_list_item2, reusing inflated rows
 * through a ViewHolder kept in each row's tag. The category and editable flag are fixed at
 * construction, and together they pick the same permission icon for every row. Each row shows the
 * display name with the phone number below it. When the name is empty, the row shows only the
 * number, lowered by a larger top margin. The divider is hidden on the last row.
 */
package com.selravan.kids.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selravan.kids.R;
import com.selravan.kids.bean.FamilyMember;

import common.util.DensityUtil;

import java.util.ArrayList;

class FamilyMemberAdapter extends BaseAdapter{

	private ArrayList<FamilyMember> members;
	private int category;
	private boolean editable;
	private LayoutInflater inflater;
	/**
	 * Top margins in pixels for the name line, converted once from 14dp (with a display name) and
	 * 24dp (without one).
	 */
	private int nameTopMargin;
	private int emptyNameTopMargin;
	public FamilyMemberAdapter(ArrayList<FamilyMember> members, int category,boolean editable,Context context){
		this.members = members;
		this.category = category;
		this.editable = editable;
		inflater = LayoutInflater.from(context);
		nameTopMargin = DensityUtil.dpToPx(context, 14f);
		emptyNameTopMargin = DensityUtil.dpToPx(context, 24f);
	}
	@Override
	public int getCount() {
		return members.size();
	}

	@Override
	public Object getItem(int position) {
		return members.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell members apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.family_list_item2, null);
			holder = new ViewHolder();
			holder.nameView = convertView.findViewById(R.id.display_name_tv);
			holder.phoneView = convertView.findViewById(R.id.phone_number_tv);
			holder.phoneNameView = convertView.findViewById(R.id.phone_name_tv);
			holder.iconView = convertView.findViewById(R.id.permission_iv);
			holder.dividerView = convertView.findViewById(R.id.divider);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		FamilyMember member = members.get(position);
		holder.phoneNameView.setText(member.phonename);
		
		// Categories 1 and 2 use the same pair of icons. A category outside 1 to 4 sets no image,
		// so a reused row keeps its previous icon.
		switch (category) {
			case 1:	
				holder.iconView.setImageResource(!editable ? R.drawable.family_permission_4 : R.drawable.family_permission_1);
				break;
			case 2:
				holder.iconView.setImageResource(!editable ? R.drawable.family_permission_4 : R.drawable.family_permission_1);
				break;
			case 3:
				holder.iconView.setImageResource(editable ? R.drawable.family_permission_2 : R.drawable.family_permission_5);
				break;
			case 4:
				holder.iconView.setImageResource(R.drawable.family_permission_3);
				break;
		}
		
		if(TextUtils.isEmpty(member.displayName)){
			holder.nameView.setText(member.phonenumber);
			holder.phoneView.setText("");
			// The margin is set in both branches because a recycled row may still carry the other
			// case's margin.
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.nameView.getLayoutParams();
			params.topMargin = emptyNameTopMargin;
			holder.nameView.setLayoutParams(params);
		}else{
			holder.nameView.setText(member.displayName);
			holder.phoneView.setText(member.phonenumber);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.nameView.getLayoutParams();
			params.topMargin = nameTopMargin;
			holder.nameView.setLayoutParams(params);
		}
		
		// For three members, rows 0 and 1 show the divider and row 2 hides it. A single member
		// hides it too.
		int size = members.size();
		if(size == 1){
			holder.dividerView.setVisibility(View.INVISIBLE);
		}else{
			if(position == 0){
				holder.dividerView.setVisibility(View.VISIBLE);
			}else if(position == size - 1){
				holder.dividerView.setVisibility(View.INVISIBLE);
			}else{
				holder.dividerView.setVisibility(View.VISIBLE);
			}
		}
		
		return convertView;
	}

}
