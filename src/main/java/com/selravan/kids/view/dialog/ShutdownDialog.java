/*
 * Dialog asking for a time and an on/off switch. initViews shows a default time one day ahead and
 * keeps a digit-only copy in timeValue. Separate listeners for the time text, the switch, confirm
 * and cancel read and write this dialog's fields, and switchOn decides whether confirm calls
 * onSetTime or onTurnOff.
 */
package com.selravan.kids.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.selravan.kids.R;

import java.util.Calendar;

import common.util.DensityUtil;

public class ShutdownDialog extends Dialog {

	TextView timeText;
	ImageView switchView;
	/**
	 * Starts true, so confirming without touching the switch calls onSetTime.
	 */
	boolean switchOn = true;
	ShutdownListener listener;
	/**
	 * Digit-only time: the year, then two digits each for month, day, hour and minute. It is
	 * passed to the time picker and replaced by the picker's confirmed value.
	 */
	String timeValue;

	public ShutdownDialog(Context context,ShutdownListener listener) {
		super(context);
		this.listener=listener;
	}

	private void setupWindow() {
		Window window = getWindow();
		// Touching outside does not close the dialog, but the back key still can.
		setCanceledOnTouchOutside(false);
		window.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams lp = window.getAttributes();
		DisplayMetrics metrics = new DisplayMetrics();
		window.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		lp.width = metrics.widthPixels - DensityUtil.dpToPx(getContext(), 30);
		window.setAttributes(lp);
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	// "sb" receives the displayed form, "sb2" the compact digits-only form.
	private void appendDatePart(StringBuilder sb, StringBuilder sb2, int value) {
		// Values below 10 get a leading zero in both forms, so 7 adds "-07" and "07".
		if (value < 10) {
			sb.append("-0").append(value);
			sb2.append("0").append(value);
		} else {
			sb.append("-").append(value);
			sb2.append(value);
		}
	}
	
	private void appendHourPart(StringBuilder sb, StringBuilder sb2, int value) {
		// Hour 9 adds " 09" to the display form and "09" to the digit form.
		if (value < 10) {
			sb.append(" 0").append(value);
			sb2.append("0").append(value);
		} else {
			sb.append(" ").append(value);
			sb2.append(value);
		}
	}
	
	private void appendMinutePart(StringBuilder sb, StringBuilder sb2, int value) {
		// Minute 5 adds ":05" to the display form and "05" to the digit form.
		if (value < 10) {
			sb.append(":0").append(value);
			sb2.append("0").append(value);
		} else {
			sb.append(":").append(value);
			sb2.append(value);
		}
	}

	private void initViews() {
		timeText = findViewById(R.id.time_tv);
		Calendar c = Calendar.getInstance();
		// 86400000 ms is one day, so the default is the current time tomorrow.
		c.setTimeInMillis(System.currentTimeMillis() + 86400000L);
		int year = c.get(Calendar.YEAR);
		// Calendar months count from 0, hence the +1.
		int month = c.get(Calendar.MONTH) + 1;
		int day = c.get(Calendar.DAY_OF_MONTH);
		int hour = c.get(Calendar.HOUR_OF_DAY);
		int minute = c.get(Calendar.MINUTE);
		StringBuilder display=new StringBuilder();
		StringBuilder sb=new StringBuilder();
		// Both builders start with the year and then get month, day, hour and minute in that
		// order.
		display.append(year);
		sb.append(year);
		appendDatePart(display, sb, month);
		appendDatePart(display, sb, day);
		appendHourPart(display, sb, hour);
		appendMinutePart(display, sb, minute);
		timeValue=sb.toString();
		timeText.setText(display.toString());
		timeText.setOnClickListener(new TimeClickListener(this));
		findViewById(R.id.sureBtn).setOnClickListener(new ConfirmClickListener(this));
		findViewById(R.id.cancelBtn).setOnClickListener(new CancelClickListener(this));
		switchView = findViewById(R.id.lineswitch);
		switchView.setOnClickListener(new SwitchClickListener(this));
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_shutdown);
		setupWindow();
		initViews();
	}

}
