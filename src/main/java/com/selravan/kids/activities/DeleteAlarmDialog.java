/*
 * Shows a confirmation dialog for deleting one alarm, reusing the dialog_cancelterminal layout
 * with its title and message replaced. onCreate removes the title bar and sets the layout, then
 * sizes the window and wires the buttons. The confirm button's listener reads alarmId and the
 * activity from this dialog to send the delete.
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

class DeleteAlarmDialog extends Dialog {
	final AlarmActivity activity;
	String alarmId;

	public DeleteAlarmDialog(AlarmActivity activity2, Context context,
							 String alarmid) {
		super(context);
		this.activity = activity2;
		this.alarmId=alarmid;
	}

	public void applyWindowLayout(){
		Window window=getWindow();
		window.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams params =window.getAttributes();
		DisplayMetrics outMetrics =new DisplayMetrics();
		window.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		// The width is the screen width less the pixel value DensityUtil gives for 30, which
		// leaves a margin at the sides; centring comes from the gravity set above.
		params.width=outMetrics.widthPixels-DensityUtil.dpToPx(getContext(), 30);
		window.setAttributes(params);
		// A transparent window background means only the layout's own background is drawn.
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	public void bindButtons(){
		((TextView)findViewById(R.id.myTerminal)).setText(activity.getString(R.string.delete));
		((TextView)findViewById(R.id.dialog_msg_tv)).setText(activity.getString(R.string.confirm_delete));
		findViewById(R.id.sureBtn).setOnTouchListener(new DeleteAlarmTouchListener(this));
		findViewById(R.id.cancelBtn).setOnTouchListener(new CancelDialogTouchListener(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_cancelterminal);
		// The layout must be set before bindButtons, because findViewById looks inside it.
		applyWindowLayout();
		bindButtons();
	}
}
