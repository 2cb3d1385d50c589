/*
 * Help pager for the settings screen. For each image in helpImages it builds one page ImageView
 * and one small indicator point, then attaches the pager adapter and the page-change listener,
 * both of which receive this activity. All points start disabled, and only the first is enabled,
 * marking page 0.
 */
package com.selravan.kids.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selravan.kids.R;
import com.selravan.kids.base.BaseActivity;
import com.selravan.kids.view.MyViewPager;

import common.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置界面的说明
 * 
 */
public class FamilySettingHelpActivity extends BaseActivity {

	private int[] helpImages = { R.drawable.family_setting_help1,
			R.drawable.family_setting_help2 };
	List<ImageView> helpImageViews = new ArrayList<ImageView>();
	LinearLayout pointGroup;
	int currentPoint;

	@Override
	protected void onCreate(Bundle savedInstances) {
		super.onCreate(savedInstances);
		setContentView(R.layout.activity_family_setting_help);

		final MyViewPager viewPager = (MyViewPager) findViewById(R.id.viewpager);
		pointGroup = (LinearLayout) findViewById(R.id.point_group);
		// Each point is 12 by 16 dp with an 8 dp left margin; these are converted to pixels once
		// and shared by all points.
		final int pointWidth = DensityUtil.dpToPx(this, 12);
		final int pointHeight = DensityUtil.dpToPx(this, 16);
		final int margin = DensityUtil.dpToPx(this, 8);

		for (int i = 0; i < helpImages.length; i++) {
			// 索引页面
			ImageView iv = new ImageView(this);
			iv.setBackgroundResource(helpImages[i]);
			helpImageViews.add(iv);

			// 索引点
			View point = new View(this);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(pointWidth, pointHeight);
			lp.leftMargin = margin;
			point.setLayoutParams(lp);
			point.setBackgroundResource(R.drawable.selector_help_point_bg);
			point.setEnabled(false);
			pointGroup.addView(point);
		}
		viewPager.setAdapter(new HelpPagerAdapter(this));
		viewPager.setOnPageChangeListener(new HelpPageChangeListener(this));
		// Requires at least one image in helpImages, since the first point must exist to be
		// enabled.
		pointGroup.getChildAt(0).setEnabled(true);
		findViewById(R.id.title_bar_left_iv).setOnClickListener(new HelpBackListener(this));//返回图片的点击事件
	    ((TextView)findViewById(R.id.title_bar_name)).setText("设置说明");
	}
}
