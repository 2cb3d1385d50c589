/*
 * Shows a centred, title-less dialog for editing either the nickname or the age held in a given
 * TextView of UserInfoActivity. The mode picks the title, the input type and the input filter. The
 * editor is stored in the activity's editText field, so the activity and both button listeners
 * reach the same widget. Touch listeners on the cancel and confirm buttons close the dialog, and
 * the confirm one writes the new value back.
 */
package com.selravan.kids.activities;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.selravan.kids.R;
import com.selravan.kids.view.ByteLengthFilter;

import common.util.DensityUtil;

class EditDialog extends Dialog {

	public static final int MODE_NICKNAME = 0x01;
	public static final int MODE_AGE = 0x02;
	/**
	 * Either MODE_NICKNAME or MODE_AGE; any other value leaves the title unset and installs no
	 * filter.
	 */
	int mode = -1;
	TextView valueView;
	final UserInfoActivity activity;
	
	public EditDialog(UserInfoActivity target,Context context, int mode,
			TextView valueView) {
		super(context);
		this.activity = target;
		this.mode = mode;
		this.valueView = valueView;
	}

	public void setupWindow() {
		final Window window = getWindow();
		window.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams lp = window.getAttributes();
		DisplayMetrics metrics = new DisplayMetrics();
		window.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Leaves a margin of 30dp in total: on a 1080px-wide screen where 30dp is 90px, the dialog
		// is 990px wide.
		lp.width = metrics.widthPixels - DensityUtil.dpToPx(this.getContext(), 30.0F);
		window.setAttributes(lp);
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	public void setupViews() {
		final TextView tv = findViewById(R.id.titleText);
		// Stored on the activity rather than the dialog because the activity's delayed
		// show-keyboard message and both button listeners read it there.
		activity.editText = findViewById(R.id.myEdit);
		final String str = valueView.getText().toString();
		switch (mode) {
		case MODE_NICKNAME:
			tv.setText("昵称");
			activity.editText.setText(str);
			activity.editText.setSelection(str.length());
			activity.editText
					.setFilters(new InputFilter[] { new ByteLengthFilter() });
			break;
		case MODE_AGE:
			tv.setText("年龄");
			activity.editText.setInputType(InputType.TYPE_CLASS_NUMBER);
			activity.editText.setText(str);
			activity.editText.setSelection(str.length());
			// The age editor takes digits only and at most three characters, so the largest age it
			// accepts is 999.
			InputFilter lengthfilter = new InputFilter.LengthFilter(3);
			activity.editText.setFilters(new InputFilter[] { lengthfilter });
			break;
		}

		findViewById(R.id.cancelBtn).setOnTouchListener(new EditDialogCancelTouchListener(this));

		findViewById(R.id.sureBtn).setOnTouchListener(new SureTouchListener(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects window feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_myedit);
		setupWindow();
		setupViews();
	}
}
