/*
 * Confirmation dialog for deleting one fence, identified by fencingId and tied to the
 * FencingActivity that opened it. onCreate drops the title bar, inflates the layout, sizes the
 * window, then wires the confirm and cancel buttons to touch listeners that reach back into this
 * dialog for its activity and id.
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

/**
 * 删除围栏
 */
class DeleteFencingDialog extends Dialog {
    final FencingActivity activity;
    String fencingId;

    public DeleteFencingDialog(FencingActivity activity, Context context, String id) {
        super(context);
        this.activity = activity;
        this.fencingId = id;
    }

    /**
     * 根据分辨率来适配对话框大小
     */
    public void adjustWindow() {
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams dialogWindowAttrs = dialogWindow.getAttributes();
        DisplayMetrics metricsPhone = new DisplayMetrics();
        dialogWindow.getWindowManager().getDefaultDisplay().getMetrics(metricsPhone);
        // Width is the screen width minus 30dp, so on a 1080px-wide screen at density 3 the dialog
        // is 1080 - 90 = 990px wide.
        dialogWindowAttrs.width = metricsPhone.widthPixels - DensityUtil.dpToPx(getContext(), 30.0F);
        dialogWindow.setAttributes(dialogWindowAttrs);
        // Clears the default window background so only the inflated layout is drawn.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void initViews() {
        TextView titleTv = findViewById(R.id.myTerminal);
        titleTv.setText(activity.getString(R.string.delete));
        TextView msgTv = findViewById(R.id.dialog_msg_tv);
        msgTv.setText(activity.getString(R.string.confirm_delete));
        findViewById(R.id.sureBtn).setOnTouchListener(new DeleteFencingTouchListener(this));
        findViewById(R.id.cancelBtn).setOnTouchListener(new CancelDeleteTouchListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before setContentView, because requesting a window feature after content has
        // been added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题
        setContentView(R.layout.dialog_cancelterminal);
        adjustWindow();
        initViews();
    }
}
