/*
 * Shows a scrolling height scale whose position maps to centimetres, echoes the live value in
 * heightNumber and writes the final one to a caller's TextView. Each centimetre takes 7 dp of
 * scroll, counting down from 200 at the top. After layout, HeightScrollRunnable scrolls to the
 * starting height and attaches HeightScrollListener, which keeps height in step with the scroll.
 * The confirm and cancel listeners then either write out that value or drop it.
 */
package com.selravan.kids.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.selravan.kids.R;
import com.selravan.kids.extra.view.MyScrollView;

import common.util.DensityUtil;

public class HeightDialog extends Dialog {
    MyScrollView scrollView;
    /**
     * Current height in cm; updated by HeightScrollListener and read by HeightConfirmListener.
     */
    int height;
    TextView targetView;
    /**
     * Pixels per centimetre of scroll, which is 7 dp converted; set in initViews.
     */
    float dpScale;
    TextView heightNumber;
    WeightCallback listener;

    public HeightDialog(Context context, int height,
                        TextView targetView, WeightCallback listener) {
        super(context);
        this.targetView = targetView;
        this.height = height;
        this.listener = listener;
    }

    private float dpToPx(float dp) {
        Resources r = this.getContext().getResources();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                r.getDisplayMetrics());
    }

    // Scroll offset to height in cm; the top of the scale is 200
    int indexToHeight(int index) {
        // Rounds to the nearest step: at density 3 dpScale is 21, so index 420 gives 420 / 21 = 20
        // and a height of 180.
        return 200 - (int) (index / dpScale + 0.5f);
    }

    private void initViews() {
        dpScale = dpToPx(7f);

        heightNumber = findViewById(R.id.height_number_tv);
        heightNumber.setText(String.valueOf(height));

        View thumb = findViewById(R.id.height_iv);
        int thumbPadding = DensityUtil.dpToPx(getContext(), 51)
                - (int) (dpScale * 5f + 0.5f);
        thumb.setPadding(0, thumbPadding, 0, thumbPadding);
        scrollView = findViewById(R.id.height_sv);
        // Posted so the scroll happens once the view is attached and laid out.
        scrollView.post(new HeightScrollRunnable(this));
        findViewById(R.id.cancel_btn).setOnTouchListener(new HeightCancelListener(this));
        findViewById(R.id.sure_btn).setOnTouchListener(new HeightConfirmListener(this));
    }

    public void initWindow() {
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);

        WindowManager.LayoutParams params = window.getAttributes();

        DisplayMetrics outMetrics = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        params.width = outMetrics.widthPixels - DensityUtil.dpToPx(getContext(), 30);

        window.setAttributes(params);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_setheight);
        initWindow();
        initViews();
    }

}
