/*
 * A one-button notice dialog that shows a title and a message. onCreate drops the title bar, sets
 * the layout, sizes the window and fills the views. The sure button's listener calls the
 * WeightCallback's onConfirm and then dismisses.
 */
package com.selravan.kids.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.selravan.kids.R;

// Referenced classes of package com.selravan.kids.view.dialog:
//            WeightCallback, PromptSureTouchListener

public class PromptDialog extends Dialog {
    WeightCallback callback;
    /**
     * Shown in place of message whenever it is non-null.
     */
    private SpannableStringBuilder richMessage;
    private String title;
    private String message;

    public PromptDialog(Context context, String title, String message,
			WeightCallback callback) {
		super(context);
		this.callback = callback;
		this.title = title;
		this.message = message;
	}

    public void applyWindowLayout() {
        Window window = getWindow();
        // Touches outside the window don't close it, so the sure button is the on-screen way out.
        setCanceledOnTouchOutside(false);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams layoutparams = window.getAttributes();
        DisplayMetrics displaymetrics = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // Screen width minus DensityUtil.dpToPx(30), centered, with a transparent background
        // around the layout.
        layoutparams.width = displaymetrics.widthPixels - common.util.DensityUtil.dpToPx(getContext(), 30F);
        window.setAttributes(layoutparams);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void initViews() {
        ((TextView)findViewById(R.id.myTerminal)).setText(title);
        TextView textview = findViewById(R.id.dialog_msg_tv);
        if (richMessage != null) {
        	textview.setText(richMessage);
        } else {
        	textview.setText(message);
        }
        findViewById(R.id.sureBtn).setOnTouchListener(new PromptSureTouchListener(this));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // It must come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_prompt);
        applyWindowLayout();
        initViews();
    }
}
