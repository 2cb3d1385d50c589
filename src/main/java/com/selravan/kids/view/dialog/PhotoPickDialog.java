/*
 * Bottom dialog offering album, camera and cancel. onCreate loads the layout, stretches the window
 * to full screen width at the bottom, then attaches a listener holding this dialog to each button.
 * The album and camera listeners check external storage before reading the callback, and every
 * button closes the dialog.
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

import com.selravan.kids.R;

public class PhotoPickDialog extends Dialog {

	/**
	 * May be null; the touch listeners skip the call in that case.
	 */
	PhotoPickCallback callback;
	
	public PhotoPickDialog(Context context,PhotoPickCallback callback) {
		super(context);
		this.callback=callback;
	}

	public void setupWindow() {
		Window window = this.getWindow();
		window.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams lp = window.getAttributes();
		DisplayMetrics metrics = new DisplayMetrics();
		window.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		lp.width = metrics.widthPixels;
		window.setAttributes(lp);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	public void bindButtons() {
		findViewById(R.id.button_album).setOnTouchListener(new AlbumTouchListener(this));
		findViewById(R.id.button_camera).setOnTouchListener(new CameraTouchListener(this));
		findViewById(R.id.cancel_btn).setOnClickListener(new CloseClickListener(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mybuttondialog);
		setupWindow();
		bindButtons();
	}
}
