/*
 * Confirmation dialog for deleting one silence period of a SilenceActivity. onCreate inflates the
 * shared dialog_cancelterminal layout, sizes the window, then relabels the layout and wires its
 * buttons, so those steps must follow setContentView. The sure button hands the dialog to
 * ConfirmDeleteTouchListener, which reads activity and silenceId from it.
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

class DeleteSilenceDialog extends Dialog {
    final SilenceActivity activity;
    String silenceId;

    public DeleteSilenceDialog(SilenceActivity activity, Context context, String id) {
        super(context);
        this.activity = activity;
        this.silenceId = id;
    }

    public void layoutWindow() {
        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics metrics = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The window width is the display width less 30 dp as converted by DensityUtil; on a
        // 1080-pixel display where that comes to 90 px, the dialog is 990 px wide.
        params.width = metrics.widthPixels - DensityUtil.dpToPx(this.getContext(), 30f);
        window.setAttributes(params);
        // The transparent background lets the layout draw its own edges instead of the default
        // dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void bindButtons() {
        ((TextView)this.findViewById(R.id.myTerminal)).setText(this.activity.getString(R.string.delete));
        ((TextView)this.findViewById(R.id.dialog_msg_tv)).setText(this.activity.getString(R.string.confirm_delete));
        this.findViewById(R.id.sureBtn).setOnTouchListener(new ConfirmDeleteTouchListener(this));
        this.findViewById(R.id.cancelBtn).setOnTouchListener(new CancelTouchListener(this));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // It must be requested before setContentView, or the platform throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_cancelterminal);
        this.layoutWindow();
        this.bindButtons();
    }
}
