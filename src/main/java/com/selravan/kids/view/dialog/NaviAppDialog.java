/*
 * Shows a centred dialog with a title, an owner line and two tappable layouts whose click
 * listeners each report a fixed package name to a MapSelectListener. onCreate sets the layout,
 * sizes the window to the screen width less 30 dp and wires the views. Each layout gets a click
 * listener, which reports and dismisses, and a touch listener, which disables the other layout
 * while it is pressed.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selravan.kids.R;

import common.util.DensityUtil;

public class NaviAppDialog extends Dialog {
    /**
     * Package-visible so the click listeners can report through it.
     */
    MapSelectListener listener;
    private TextView titleView;
    private TextView ownerView;
    private String title;
    private String owner;
    /**
     * Package-visible; the touch listeners enable and disable the opposite one.
     */
    LinearLayout baiduButton, amapButton;

    public NaviAppDialog(Context context, MapSelectListener listener, String title, String owner) {
        super(context);
        this.listener = listener;
        this.title = title;
        this.owner = owner;
    }

    private void initWindow() {
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);

        WindowManager.LayoutParams params = window.getAttributes();

        DisplayMetrics outMetrics = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        params.width = outMetrics.widthPixels - DensityUtil.dpToPx(getContext(), 30);

        window.setAttributes(params);

        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void initViews() {
        baiduButton = findViewById(R.id.blinearLayout);
        amapButton = findViewById(R.id.glinearLayout);
        titleView = findViewById(R.id.show_title);
        ownerView = findViewById(R.id.watcher_owner);
        ownerView.setText(owner);
        titleView.setText(title);

        baiduButton.setOnClickListener(new BaiduClickListener(this));

        // The touch listener sits beside the click listener and returns false, so the click still
        // fires.
        baiduButton.setOnTouchListener(new BaiduTouchListener(this));



        amapButton.setOnClickListener(new AmapClickListener(this));


        amapButton.setOnTouchListener(new AmapTouchListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Before setContentView, as the framework requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_navi_dialog);

        initWindow();

        initViews();
    }
}
