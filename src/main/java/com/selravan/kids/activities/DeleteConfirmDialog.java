/*
 * Builds the dialog that asks before clearing push messages. onCreate removes the title, sets the
 * layout, sizes the window and wires the confirm and cancel buttons. The confirm handler reaches
 * back through the activity field to delete the messages of the current list.
 */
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

class DeleteConfirmDialog extends Dialog {
	final PushMessageActivity activity;

	public DeleteConfirmDialog(PushMessageActivity activity,
			Context context) {
		super(context);
		this.activity = activity;
	}

	public void adjustWindow() {
		Window window = getWindow();
		window.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams params = window
				.getAttributes();
		DisplayMetrics metrics = new DisplayMetrics();
		window.getWindowManager().getDefaultDisplay()
				.getMetrics(metrics);
		// The width is the screen width less 30 dp in pixels. If 30 dp is 90 px, a 1080 px wide
		// screen gives a 990 px dialog.
		params.width = (metrics.widthPixels - DensityUtil
				.dpToPx(getContext(), 30.0F));
		window.setAttributes(params);
		// A transparent window background lets the layout's own drawing show instead of the
		// default dialog frame.
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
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
				new DeleteConfirmCancelListener(this));
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The feature must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_cancelterminal);
		// adjustWindow and initButtons run after setContentView, because findViewById needs the
		// layout inflated.
		adjustWindow();
		initButtons();
	}
}
