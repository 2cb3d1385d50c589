/*
 * Shows a waiting indicator in a fixed, non-cancelable window, and lets the caller swap it for an
 * icon and a message later. onCreate inflates the layout and stores the three view references, so
 * showMessage can only work once the dialog has been created.
 */
package com.selravan.kids.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import common.util.DensityUtil;
import com.selravan.kids.R;

public class MonitorDialog extends Dialog {
    private View progressBar;
    private ImageView iconView;
    private TextView messageView;

    public MonitorDialog(Context context) {
        super(context);
    }

    public void initWindow() {
        Window dialogWindow = getWindow();
        this.setCanceledOnTouchOutside(false);
        // With both flags off, neither the back key nor an outside tap closes the dialog; the
        // caller has to dismiss it.
        this.setCancelable(false);
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = new DisplayMetrics();
        WindowManager m = dialogWindow.getWindowManager();
        m.getDefaultDisplay().getMetrics(d);
        lp.width = d.widthPixels - DensityUtil.dpToPx(getContext(), 30);
        dialogWindow.setAttributes(lp);

        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * message is a string resource id, resolved by TextView.setText(int). INVISIBLE rather than
     * GONE keeps the progress bar's space, so the layout doesn't shift.
     */
    public void showMessage(int message) {
        progressBar.setVisibility(View.INVISIBLE);
        iconView.setVisibility(View.VISIBLE);
        messageView.setText(message);
    }

    public void initViews() {
        progressBar = findViewById(R.id.monitor_pb);
        iconView = findViewById(R.id.monitor_iv);
        messageView = findViewById(R.id.monitor_tv);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_monitor);
        initWindow();
        initViews();
    }
}
