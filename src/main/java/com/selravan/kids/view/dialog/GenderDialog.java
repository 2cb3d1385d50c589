/*
 * Shows a centred two-choice gender picker whose chosen label is written into a TextView the
 * caller supplies. onCreate loads the layout and both label strings, sizes the window, then wires
 * the radios and buttons. The package-visible fields are what GenderConfirmListener and
 * GenderCancelListener read when the user taps. The initial gender code decides which radio starts
 * checked, and a flag read from AppConfig swaps the radio background drawables.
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
import com.selravan.kids.cache.AppConfig;

import common.util.DensityUtil;

public class GenderDialog extends Dialog {

    TextView genderView;
    String maleLabel;
    String femaleLabel;
    RadioButton boyRadio;
    WeightCallback listener;
    /**
     * Initial code: 1 checks boyRadio, any other value checks girlRadio.
     */
    private int gender;
    /**
     * Set by initWindow and read by initViews for the radio margins.
     */
    private int dialogWidth;
    private RadioButton girlRadio;

    public GenderDialog(Context context, int gender,
                        TextView genderView, WeightCallback listener) {
        super(context);
        this.genderView = genderView;
        this.gender = gender;
        this.listener = listener;
    }

    private void initViews() {

        boolean oldman = new AppConfig().isOldman();

        girlRadio = this.findViewById(R.id.setgender_girl_radio_btn);

        RadioGroup.LayoutParams layoutParams = (RadioGroup.LayoutParams) girlRadio.getLayoutParams();
        // Spreads the leftover width into equal margins, e.g. a 990 px window with 264 dp = 792 px
        // at density 3 gives (990 - 792) / 3 = 66 px.
        layoutParams.leftMargin = (dialogWidth - DensityUtil.dpToPx(getContext(), 264)) / 3;
        girlRadio.setLayoutParams(layoutParams);
        girlRadio.setBackgroundResource(oldman?R.drawable.selector_setgender_girl_bg3:R.drawable.selector_setgender_girl_bg);

        boyRadio = this.findViewById(R.id.setgender_boy_radio_btn);

        RadioGroup.LayoutParams layoutParams2 = (RadioGroup.LayoutParams) boyRadio.getLayoutParams();
        // boyRadio reuses the same margin so both radios sit evenly spaced.
        layoutParams2.leftMargin = layoutParams.leftMargin;
        boyRadio.setLayoutParams(layoutParams2);
        boyRadio.setBackgroundResource(oldman?R.drawable.selector_setgender_boy_bg3:R.drawable.selector_setgender_boy_bg);

        if (gender == 1) {
            boyRadio.setChecked(true);
        } else {
            girlRadio.setChecked(true);
        }

        findViewById(R.id.cancel_btn).setOnTouchListener(new GenderCancelListener(this));
        findViewById(R.id.sure_btn).setOnTouchListener(new GenderConfirmListener(this));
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
        // requestWindowFeature must come before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_setgender);

        maleLabel = getContext().getString(R.string.male);
        femaleLabel = getContext().getString(R.string.female);

        // initWindow has to run first, since initViews divides dialogWidth, which is still 0
        // before it.
        initWindow();
        initViews();
    }
}
