package com.selravan.kids.activities;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.selravan.kids.R;

import common.util.DensityUtil;

/**
 * Asks for confirmation before clearing the message list of the current mode.
 */
class DeleteConfirmDialog extends Dialog {
	final PushMessageActivity activity;

	public DeleteConfirmDialog(PushMessageActivity paramPushMessageActivity,
			Context paramContext) {
		super(paramContext);
		this.activity = paramPushMessageActivity;
	}

	public void adjustWindow() {
		Window localWindow = getWindow();
		localWindow.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams localLayoutParams = localWindow
				.getAttributes();
		DisplayMetrics localDisplayMetrics = new DisplayMetrics();
		localWindow.getWindowManager().getDefaultDisplay()
				.getMetrics(localDisplayMetrics);
		// Screen width minus 30dp: 1080px at density 3 gives 1080 - 90 = 990px.
		localLayoutParams.width = (localDisplayMetrics.widthPixels - DensityUtil
				.dpToPx(getContext(), 30.0F));
		localWindow.setAttributes(localLayoutParams);
		// A transparent window background lets only the layout's own drawing show.
		localWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	public void initButtons() {
		( (TextView) findViewById(R.id.myTerminal)).setText(this.activity
				.getString(R.string.delete));
		( (TextView) findViewById(R.id.dialog_msg_tv))
				.setText(this.activity
						.getString(R.string.confirm_clear_message));
		findViewById(R.id.sureBtn).setOnTouchListener(
				new ConfirmTouchListener(this));
		findViewById(R.id.cancelBtn).setOnTouchListener(
				new CancelTouchListener2(this));
	}

	public void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		// The feature must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_cancelterminal);
		// Both steps need the content view to be set first.
		adjustWindow();
		initButtons();
	}
}
