package com.selravan.kids.activities;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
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
		// 17 is Gravity.CENTER.
		localWindow.setGravity(17);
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
		localWindow.setBackgroundDrawable(new ColorDrawable(0));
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
		// Feature 1 is FEATURE_NO_TITLE, and it must be requested before setContentView.
		requestWindowFeature(1);
		setContentView(R.layout.dialog_cancelterminal);
		// Both steps need the content view to be set first.
		adjustWindow();
		initButtons();
	}
}
