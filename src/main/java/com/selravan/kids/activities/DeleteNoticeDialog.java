/*
 * Confirmation dialog for deleting one detach notice. It reuses the dialog_cancelterminal layout
 * with delete texts, sizes its window to nearly the screen width, and hands the notice id to the
 * confirm listener; the cancel button only closes the dialog.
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

class DeleteNoticeDialog extends Dialog {

    final DetachNoticeActivity activity;

    String noticeId;

    public DeleteNoticeDialog(DetachNoticeActivity activity, Context context, String noticeId) {
        super(context);
        this.activity = activity;
        this.noticeId = noticeId;
    }

    public void setupWindow() {
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Example: on a 1080 px wide screen where dpToPx returns 90, the dialog is 990 px wide.
        int width = dm.widthPixels - DensityUtil.dpToPx(getContext(), 30.0F);
        lp.width = (int) (width);
        window.setAttributes(lp);
        // Transparent so that only the layout's own background is drawn around the content.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void bindViews() {
        TextView titleView = findViewById(R.id.myTerminal);
        titleView.setText(activity.getString(R.string.delete));
        TextView textView = findViewById(R.id.dialog_msg_tv);
        textView.setText(activity.getString(R.string.confirm_delete));

        findViewById(R.id.sureBtn).setOnTouchListener(new DeleteConfirmTouchListener(this));
        findViewById(R.id.cancelBtn).setOnTouchListener(new CancelTouchListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The feature request must come before setContentView, and setupWindow and bindViews must
        // come after it, because the views they look up come from that layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_cancelterminal);
        setupWindow();
        bindViews();

    }

}
