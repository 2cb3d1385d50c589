/*
 * Centered confirmation dialog for a delete action. onCreate loads the layout, sizes the window,
 * then wires the buttons, so the views exist before initViews looks them up. The confirm button's
 * ConfirmTouchListener reads simpleMessage and terminalId back from this dialog and passes them to
 * the DeleteListener. The cancel button only dismisses.
 */
package com.selravan.kids.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.selravan.kids.R;

import common.util.AppForegroundChecker;
import common.util.DensityUtil;

public class ClearConfirmDialog extends Dialog {

	/**
	 * Must be an Activity, because setupWindow casts it to read the screen width.
	 */
	Context context;
	boolean simpleMessage;
	DeleteListener listener;
	int terminalId;
	
	public ClearConfirmDialog(Context context,boolean simpleMessage,int terminalId,DeleteListener listener) {
		super(context);
		this.context=context;
		this.simpleMessage=simpleMessage;
		this.terminalId=terminalId;
		this.listener=listener;
	}

	public void setupWindow() {
		Window window = this.getWindow();
		window.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams lp = window.getAttributes();
		AppForegroundChecker.getScreenWidth((Activity) context);
		// Width is the screen width minus DensityUtil's pixel value for 30 dp. For example, a 1080
		// px screen and 90 px for 30 dp give 1020 px.
		lp.width = AppForegroundChecker.getScreenWidth((Activity) context) - DensityUtil.dpToPx(context, 30);
		window.setAttributes(lp);
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	public void initViews() {
		((TextView) findViewById(R.id.myTerminal)).setText(context.getString(R.string.delete));
		TextView dialog_msg_tv = findViewById(R.id.dialog_msg_tv);
		// simpleMessage picks between two confirmation texts and is also forwarded unchanged to
		// onDelete.
		if (simpleMessage) {
			dialog_msg_tv.setText(context.getString(R.string.confirm_clear_message));
		} else {
			dialog_msg_tv.setText(context.getString(R.string.confirm_clear_the_message));
		}
		findViewById(R.id.sureBtn).setOnTouchListener(new ConfirmTouchListener(this));
		findViewById(R.id.cancelBtn).setOnTouchListener(new ClearConfirmDismissListener(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_cancelterminal);
		setupWindow();
		initViews();
	}

}
