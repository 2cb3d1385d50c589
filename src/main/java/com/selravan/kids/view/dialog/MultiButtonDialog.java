/*
 * A message dialog with one to three action buttons and a dismiss control. setButtonTexts stores
 * the labels, and they are read only when onCreate runs initViews, so they must be set before the
 * dialog is first shown. Each button's listener calls the matching MultiButtonCallback method and
 * then dismisses.
 */
package com.selravan.kids.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.selravan.kids.R;

import common.util.DensityUtil;

public class MultiButtonDialog extends Dialog {
	MultiButtonCallback callback;
	/**
	 * 1 shows only button 1, 2 shows buttons 1 and 2, and any other value shows all three.
	 */
	private int buttonCount;
	private String button1Text;
	private String button2Text;
	private String button3Text;

	private String message;

	public MultiButtonDialog(Context context, String info,
			MultiButtonCallback callback, int buttonConut) {
		super(context);
		this.callback = callback;
		message = info;
		this.buttonCount = buttonConut;

	}

	/**
	 * The window is centered and as wide as the screen minus DensityUtil.dpToPx(30), with a
	 * transparent background.
	 */
	public void applyWindowLayout() {
		Window window = getWindow();
		window.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams lp = window.getAttributes();
		DisplayMetrics dm = new DisplayMetrics();
		window.getWindowManager().getDefaultDisplay().getMetrics(dm);
		lp.width = dm.widthPixels - DensityUtil.dpToPx(getContext(), 30);
		window.setAttributes(lp);
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	public void setButtonTexts(String button1Text, String button2Text,
			String button3Text) {
		this.button1Text = button1Text;
		this.button2Text = button2Text;
		this.button3Text = button3Text;
	}

	public void initViews() {
		TextView msgView = findViewById(R.id.myTerminal);
		msgView.setText(message);
		// This control closes the dialog without calling any callback method.
		findViewById(R.id.dialog_dismiss).setOnTouchListener(
				new MultiDismissTouchListener(this));
		Button button1 = findViewById(R.id.dialog_btn1);
		button1.setText(button1Text);
		button1.setOnTouchListener(new MultiButton1TouchListener(this));
		if (buttonCount != 1) {
			Button button2 = findViewById(R.id.dialog_btn2);
			// Buttons 2 and 3 get text and listeners only when they are made visible here.
			button2.setVisibility(View.VISIBLE);
			button2.setText(button2Text);
			button2.setOnTouchListener(new MultiButton2TouchListener(this));
			if (buttonCount != 2) {
				Button button3 = findViewById(R.id.dialog_btn3);
				button3.setVisibility(View.VISIBLE);
				button3.setText(button3Text);
				button3.setOnTouchListener(new MultiButton3TouchListener(this));
			}
		}
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// Requested before setContentView, because the window feature has to be set before content
		// is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_multi);
		applyWindowLayout();
		initViews();
	}
}
