/*
 * Single-ruler weight picker. onCreate sizes the window first, which also records the screen
 * width. initViews then uses that width for the ruler padding and posts WeightDialogScrollTask to
 * place the ruler at the starting weight. Scrolling updates weight; confirm writes it into the
 * caller's resultView and calls the callback, while cancel just closes.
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
import android.widget.TextView;

import com.selravan.kids.R;
import com.selravan.kids.extra.view.MyHorizontalScrollView;

import common.util.DensityUtil;

public class WeightDialog extends Dialog {

	/**
	 * Caller's view that receives the confirmed weight as text, such as 35kg.
	 */
	TextView resultView;
	int weight;
	TextView weightText;
	float scale;
	MyHorizontalScrollView scroller;
	/**
	 * Set in setupWindow and read in initViews, so setupWindow must run first or the padding is
	 * computed from 0.
	 */
	private int screenWidth;
	WeightCallback callback;
	
	public WeightDialog(Context context, int weight,TextView resultView,WeightCallback callback) {
		super(context);
		this.resultView = resultView;
		this.weight = weight;
		this.callback=callback;
	}

	private float dpToPx(float dp) {
		Resources r = getContext().getResources();
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
		return px;
	}

	// The ruler starts at 5 kg; each kilogram is "scale" pixels wide.
	int pxToWeight(int px) {
		return 5 + (int)(px / scale + 0.5f);
	}

	private void initViews() {
		// 7 dp per kilogram. It must be set before the posted scroll task and its listener use it.
		scale = dpToPx(7.0f);
		weightText = findViewById(R.id.weight_number_tv);
		weightText.setText(String.valueOf(weight));
		View iv = findViewById(R.id.weight_iv);
		// Each side gets half the screen width minus 46 dp, e.g. 540 - 138 = 402 px on a 1080 px
		// screen at density 3.
		int padding = screenWidth / 2 - DensityUtil.dpToPx(getContext(), 46.0f);
		iv.setPadding(padding, 0, padding, 0);
		scroller = findViewById(R.id.weight_hsv);
		scroller.post(new WeightDialogScrollTask(this));
		findViewById(R.id.cancel_btn).setOnTouchListener(new CancelTouchListener(this));
		findViewById(R.id.sure_btn).setOnTouchListener(new SureTouchListener(this));
	}

	public void setupWindow() {
		Window window = this.getWindow();
		window.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams lp = window.getAttributes();
		DisplayMetrics metrics = new DisplayMetrics();
		window.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		lp.width = metrics.widthPixels - DensityUtil.dpToPx(getContext(), 30);
		screenWidth = metrics.widthPixels;
		window.setAttributes(lp);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_setweight);
		setupWindow();
		initViews();
	}

}
