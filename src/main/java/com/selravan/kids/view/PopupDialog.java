/*
 * Asks the user to confirm deleting one message from a MessageFragment. onCreate drops the title,
 * inflates dialog_cancelterminal, sizes the window and then wires the buttons. sureBtn gets a
 * DeleteConfirmListener, which reads this dialog's fragment and message, and cancelBtn gets a
 * DismissOnTouchListener.
 */
package com.selravan.kids.view;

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
import com.selravan.kids.bean.CustomData;

import common.util.DensityUtil;

class PopupDialog extends Dialog {
    final MessageFragment fragment;
    CustomData message;
    public PopupDialog(MessageFragment fragment, Context context, CustomData message) {
        super(context);
        this.fragment = fragment;
        this.message = message;
    }

    @SuppressWarnings("deprecation")
	public void initWindow() {
        Window window = this.getWindow();
        // Width is the screen minus 30dp, and the transparent background lets the layout draw its
        // own frame.
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams attributes = window.getAttributes();
        DisplayMetrics metrics = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // For example, if 30dp is 90 px on a screen 1080 px wide, the dialog is 990 px wide.
        attributes.width = metrics.widthPixels - DensityUtil.dpToPx(this.getContext(), 30f);
        window.setAttributes(attributes);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Must run after setContentView, since the views are looked up in that layout. It reuses the
     * layout by replacing its title and message text with delete wording.
     */
    public void initButtons() {
        ((TextView)this.findViewById(R.id.myTerminal)).setText(this.fragment.getString(R.string.delete));
        ((TextView)this.findViewById(R.id.dialog_msg_tv)).setText(this.fragment.getString(R.string.confirm_delete));
        this.findViewById(R.id.sureBtn).setOnTouchListener(new DeleteConfirmListener(this));
        this.findViewById(R.id.cancelBtn).setOnTouchListener(new DismissOnTouchListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // It must be requested before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_cancelterminal);
        this.initWindow();
        this.initButtons();
    }
}
