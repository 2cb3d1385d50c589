/*
 * Two-page picker for height and weight built on scrollable rulers. onCreate loads the layout,
 * sizes the window and builds the height page, whose ruler offset is set by a posted
 * HeightScrollTask. LeftTouchListener and RightTouchListener switch pages by comparing the button
 * text with the cached labels, and the weight page is built the first time it is shown. The chosen
 * height and weight live in fields that the scroll listeners update and that OK hands to the
 * callback.
 */
package com.selravan.kids.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.selravan.kids.R;
import com.selravan.kids.extra.view.MyHorizontalScrollView;
import com.selravan.kids.extra.view.MyScrollView;

import common.util.DensityUtil;

public class HeightWeightDialog extends Dialog {

	HeightWeightCallback listener;
	Button leftButton,rightButton;
	TextView titleText;
	MyScrollView heightScroller;
	MyHorizontalScrollView weightScroller;
	View heightPanel,weightPanel;
	TextView heightText,weightText;
	/**
	 * Pixels per unit on both rulers, which is 7 dp converted to pixels. It is set in initViews
	 * before any offset-to-value conversion.
	 */
	float scale;
	int height;
	int weight;
	/**
	 * The labels are loaded once so the touch listeners can tell the current page from the
	 * buttons' text.
	 */
	final String cancelLabel,nextLabel,heightLabel,weightLabel,okLabel,previousLabel;
	public HeightWeightDialog(Context context,int height,int weight,HeightWeightCallback listener) {
		super(context);
		this.listener=listener;
		this.height=height;
		this.weight=weight;
		cancelLabel=context.getString(R.string.cancel);
		nextLabel=context.getString(R.string.next);
		heightLabel=context.getString(R.string.height);
		weightLabel=context.getString(R.string.weight);
		okLabel=context.getString(R.string.ok);
		previousLabel=context.getString(R.string.previous);
	}
	
	private float dpToPx(float dp) {
		Resources r = getContext().getResources();
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
		return px;
	}

	// The height ruler runs downwards from 200 cm.
	int pxToHeight(int px) {
		// Rounds to the nearest unit. With scale 21, an offset of 1050 px gives 200 - 50 = 150,
		// and a larger offset gives a smaller height.
		return 200 - (int)(px / scale + 0.5f);
	}

	// The weight ruler starts at 5 kg.
	final int pxToWeight(int px) {
		// With scale 21, an offset of 630 px gives 5 + 30 = 35.
		return 5 + (int)(px / scale + 0.5f);
	}
	
	private void initViews() {
		// scale must be set before initHeightView, because both its padding and its posted scroll
		// use it.
		scale = dpToPx(7.0f);
		titleText=findViewById(R.id.titleText);
		heightPanel=findViewById(R.id.setHeight_rl);
		weightPanel=findViewById(R.id.setWeight_rl);
		initHeightView();
		leftButton=findViewById(R.id.left_btn);
		leftButton.setOnTouchListener(new LeftTouchListener(this));
		rightButton=findViewById(R.id.right_btn);
		rightButton.setOnTouchListener(new RightTouchListener(this));
	}
	
	private void initHeightView(){
		heightText = findViewById(R.id.height_number_tv);
		heightText.setText(String.valueOf(height));
		View iv = findViewById(R.id.height_iv);
		// Vertical padding is 51 dp less five ruler units, e.g. 153 - 105 = 48 px at scale 21.
		int p = DensityUtil.dpToPx(getContext(), 51) - (int)(5.0f * scale + 0.5f);
		iv.setPadding(0, p, 0, p);
		heightScroller = findViewById(R.id.height_sv);
		heightScroller.post(new HeightScrollTask(this));
	}
	
	// The weight page is built lazily the first time it is shown.
	final void initWeightView() {
		// A non-null weightText marks the page as already built, so going back and forth keeps the
		// current weight instead of rebuilding.
		if (weightText == null) {
			weightText = findViewById(R.id.weight_number_tv);
			weightText.setText(String.valueOf(weight));
			View iv = findViewById(R.id.weight_iv);
			DisplayMetrics metrics = new DisplayMetrics();
			getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
			int padding = metrics.widthPixels / 2 - DensityUtil.dpToPx(getContext(), 46.0f);
			iv.setPadding(padding, 0, padding, 0);
			weightScroller = findViewById(R.id.weight_hsv);
			weightScroller.post(new HeightWeightScrollTask(this));
		}
	}
	
	public void setupWindow() {
		Window window = this.getWindow();
		// The back key and outside touches cannot cancel it; only the buttons close it.
		setCancelable(false);
		window.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams lp = window.getAttributes();
		DisplayMetrics metrics = new DisplayMetrics();
		window.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		lp.width = metrics.widthPixels - DensityUtil.dpToPx(getContext(), 30);
		window.setAttributes(lp);
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_input_height_weight);
		setupWindow();
		initViews();
	}
}
