/*
 * Shows a centred gender picker that, unlike GenderDialog, may open with nothing chosen, so
 * GenderSelectConfirmListener can insist on a choice. onCreate loads the layout and both label
 * strings, sizes the window, then wires the radios and buttons. The package-visible fields are
 * read back by the two listeners. The background drawables are fixed rather than picked by a
 * config flag.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selravan.kids.R;

import common.util.DensityUtil;

public class GenderSelectDialog extends Dialog {

    TextView genderView;
    String maleLabel;
    String femaleLabel;
    RadioButton boyRadio;
    WeightCallback listener;
    RadioButton girlRadio;
    /**
     * Initial code: 1 checks boyRadio, 2 checks girlRadio.
     */
    private int gender;
    /**
     * Window width in pixels, set by initWindow before initViews reads it.
     */
    private int dialogWidth;

    public GenderSelectDialog(Context context, int gender,
                        TextView genderView, WeightCallback listener) {
        super(context);
        this.genderView = genderView;
        this.gender = gender;
        this.listener = listener;
    }

    private void initViews() {

        girlRadio = this.findViewById(R.id.setgender_girl_radio_btn);

        RadioGroup.LayoutParams layoutParams = (RadioGroup.LayoutParams) girlRadio.getLayoutParams();
        // Equal margins from the width left after 264 dp: a 720 px screen at density 2 gives a 660
        // px window and 528 px of content, so (660 - 528) / 3 = 44 px.
        layoutParams.leftMargin = (dialogWidth - DensityUtil.dpToPx(getContext(), 264)) / 3;
        girlRadio.setLayoutParams(layoutParams);
        girlRadio.setBackgroundResource(R.drawable.selector_setgender_girl_bg2);

        boyRadio = this.findViewById(R.id.setgender_boy_radio_btn);

        RadioGroup.LayoutParams layoutParams2 = (RadioGroup.LayoutParams) boyRadio.getLayoutParams();
        layoutParams2.leftMargin = layoutParams.leftMargin;
        boyRadio.setLayoutParams(layoutParams2);
        boyRadio.setBackgroundResource(R.drawable.selector_setgender_boy_bg2);

        // Any other value leaves both unchecked
        if (gender == 1) {
            boyRadio.setChecked(true);
        }else if(gender == 2){
            girlRadio.setChecked(true);
        }

        // Touch listeners rather than click listeners, so each action runs on the ACTION_UP of a
        // touch that began on the button.
        findViewById(R.id.cancel_btn).setOnTouchListener(new GenderSelectCancelListener(this));
        findViewById(R.id.sure_btn).setOnTouchListener(new GenderSelectConfirmListener(this));
    }

    public void initWindow() {
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);

        WindowManager.LayoutParams params = window.getAttributes();

        DisplayMetrics outMetrics = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        dialogWidth = outMetrics.widthPixels - DensityUtil.dpToPx(getContext(), 30);
        params.width = dialogWidth;

        window.setAttributes(params);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede setContentView, which is why only super.onCreate comes before it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_setgender);

        maleLabel = getContext().getString(R.string.male);
        femaleLabel = getContext().getString(R.string.female);

        // Order matters: initViews uses dialogWidth, which initWindow computes as the screen width
        // less 30 dp.
        initWindow();
        initViews();
    }
}
