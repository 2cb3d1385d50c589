/*
 * Builds one family group block: a category icon, a title under it, and the group's member list to
 * the right. The category comes from the first member, and the list is backed by
 * FamilyMemberAdapter over the same list. A long press on a row asks the activity to show the menu
 * for that member.
 */
package com.selravan.kids.view;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selravan.kids.R;
import com.selravan.kids.activities.FamilyActivity;
import com.selravan.kids.bean.FamilyMember;

import common.util.DensityUtil;

import java.util.ArrayList;

public class FamilyCategoryView extends RelativeLayout implements
        AdapterView.OnItemLongClickListener {

    private FamilyActivity activity;

    private ArrayList<FamilyMember> members;

    private int category;

    private boolean editable;

    /**
     * Every child is laid out relative to the icon through this id: the title sits below it and
     * the list sits to its right.
     */
    private int iconId = R.id.big_icon_iv;

    public FamilyCategoryView(FamilyActivity activity,
            ArrayList<FamilyMember> members, boolean editable) {
        super(activity);

        // With no members, the view stays empty and activity stays null.
        if (members == null || members.size() <= 0) {
            return;
        }

        this.activity = activity;
        this.members = members;
        // The whole group takes the category of its first member. Later members are assumed to
        // share it.
        this.category = members.get(0).category;
        this.editable = editable;
        initLayout();
    }

    private void initLayout() {
        this.setBackgroundColor(getResources().getColor(R.color.app_bg));
        
        int dividerH = DensityUtil.dpToPx(activity, 16);
        int padding10 = DensityUtil.dpToPx(activity, 10);
        // Left and top padding are 10dp, right padding is 16dp, and bottom padding is 0.
        this.setPadding(padding10, padding10, dividerH, 0);

        addIcon();
        addTitle();
        addMemberList();
    }

    private void addIcon() {
        ImageView iconImage = new ImageView(activity);
        iconImage.setId(iconId);
        iconImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // Categories 1 to 4 each have an icon. Any other value leaves the icon blank, and the
        // title blank too.
        switch (category) {
            case 1:
                iconImage.setImageResource(R.drawable.family_category_admin);
                break;

            case 2:
                iconImage.setImageResource(R.drawable.family_category_backup_admin);
                break;

            case 3:
                iconImage.setImageResource(R.drawable.family_category_others);
                break;

            case 4:
                iconImage.setImageResource(R.drawable.family_category_friend);
                break;
        }

        int iconHeight = DensityUtil.dpToPx(activity, 30);
        
        LayoutParams param = new LayoutParams(iconHeight, iconHeight);
        // For the 30dp icon, each side margin is a third of its pixel height.
        param.leftMargin = param.rightMargin = iconHeight / 3;
        param.topMargin = DensityUtil.dpToPx(activity, 10);
        this.addView(iconImage, param);
    }

    private void addTitle() {
        TextView titleText = new TextView(activity);
        titleText.setGravity(Gravity.CENTER_HORIZONTAL);
        titleText.setTextSize(14);
        switch (category) {
            case 1:
                titleText.setTextColor(Color.rgb(0, 180, 234));
                titleText.setText(R.string.admin);
                break;

            case 2:
                titleText.setTextColor(getResources()
                        .getColor(R.color.text1));
                titleText.setText(R.string.backup_admin);
                break;

            case 3:
                titleText.setTextColor(getResources()
                        .getColor(R.color.text1));
                titleText.setText(R.string.others);
                break;

            case 4:
                titleText.setTextColor(getResources()
                        .getColor(R.color.text1));
                titleText.setText(R.string.friend);
                break;
        }

        LayoutParams param = new LayoutParams(DensityUtil.dpToPx(activity, 50),
                LayoutParams.WRAP_CONTENT);
        // The title is 50dp wide and sits under the icon.
        param.addRule(RelativeLayout.BELOW, iconId);
        this.addView(titleText, param);
    }

    private void addMemberList() {
        // ExpandedListView measures all rows, so the group block's height grows with the member
        // count.
        ListView listView = new ExpandedListView(this, activity);
        listView.setDivider(null);
        listView.setCacheColorHint(0);
        listView.setBackgroundResource(R.drawable.family_item_bg);
        FamilyMemberAdapter adapter = new FamilyMemberAdapter(this.members,
                this.category, this.editable, this.activity);
        listView.setAdapter(adapter);

        listView.setOnItemLongClickListener(this);

        LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        // The list fills the width to the right of the icon column.
        param.addRule(RelativeLayout.RIGHT_OF, iconId);
        this.addView(listView, param);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
            int position, long id) {
        // The row position indexes members directly, because the adapter was built on the same
        // list in the same order. Returning false leaves the long press unconsumed.
        activity.showMemberMenu(members.get(position));
        return false;
    }
}
