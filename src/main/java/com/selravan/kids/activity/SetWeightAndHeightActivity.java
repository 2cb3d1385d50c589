/*
 * A four-step wizard (0 gender, 1 weight, 2 height, 3 nickname and phone) fills a UserInfo and
 * returns it as the activity result under "userinfo". The step field is the shared cursor: click
 * handlers change it and call switchStep, which runs hideStep on the old step and then showStep on
 * the new one. Both methods fade panels with 200 ms alpha animators and slide the kid image.
 * checkClickInterval limits step changes to one per 500 ms. onCreate must set density before
 * initViews, because the ruler padding uses it, and initData then sets defaults of 140 cm and 40
 * kg.
 */
package com.selravan.kids.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selravan.kids.R;
import com.selravan.kids.extra.AppState;
import com.selravan.kids.extra.DensityUtil;
import com.selravan.kids.extra.ToastUtil;
import com.selravan.kids.extra.register.UserInfo;
import com.selravan.kids.extra.view.MyHorizontalScrollView;
import com.selravan.kids.extra.view.MyScrollView;
import com.selravan.kids.extra.widget.NicknameFilter;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;

import java.lang.ref.WeakReference;

/**
 * 设置宝贝资料：性别、体重、身高、昵称和号码
 */
public class SetWeightAndHeightActivity extends BaseActivity implements
        View.OnClickListener {
    /**
     * Current wizard page, 0 to 3 as handled by showStep and hideStep; it only advances from 0
     * through a gender tap, because leaving step 0 is what fades the previous and next buttons in.
     */
    private int step;
    /**
     * Translation targets in pixels for kidIv; the X values are half the screen width minus a dp
     * offset, so at 3x density on a 1080 px screen kidInitX is 540 - 168 = 372.
     */
    private float kidInitX;
    private float kidInitY;
    private float kidHeightX;
    private float kidHeightY;
    private float kidGenderY;
    private float kidGenderX;
    /**
     * Despite its name this holds the pixel size of 7 dp (set in onCreate), so dividing a pixel
     * distance by it gives a count of 7 dp ruler ticks; at 2x density it is 14.
     */
    float density;
    private long lastClickTime;
    /**
     * Set to true when any fade animator made by fadeIn or fadeOut starts, and back to false when
     * it ends.
     */
    boolean animating;
    UserInfo userInfo;

    View saveBtn;
    View rootView;
    MyHorizontalScrollView weightScroll;
    MyScrollView heightScroll;
    ImageView kidIv;

    View inputRl;
    private View numberLl;
    private View weightRl;

    private View heightRl;
    private View genderLl;
    private View boyIv;
    private View girlIv;
    private EditText nickNameEt;
    private EditText phoneEt;
    Button nextBtn;
    Button preBtn;
    TextView valueTv;
    private TextView unitTv;

    /**
     * Returns an unrounded float, unlike DensityUtil.dpToPx, whose result is used here as an int.
     */
    private float dpToPx(float dp) {
        return (getResources().getDisplayMetrics().density * dp);
    }

    /**
     * Rounds a pixel padding to the nearest tick and adds 5; with density 14, a padding of 140 px
     * gives 10 + 5 = 15.
     */
    private int toScrollOffset(int padding) {
        int offset = (int) (padding / density + 0.5f);
        return offset + 5;
    }

    /**
     * Runs after initViews, but the kid positions it computes are only read by step changes that
     * come from clicks, so they are set before use.
     */
    private void initData() {
        String imei = getIntent().getStringExtra("imei");
        userInfo = new UserInfo();
        userInfo.imei = imei;
        userInfo.height = 140;
        userInfo.weight = 40;

        kidInitX = AppState.screenWidth / 2
                - DensityUtil.dpToPx(this, 56F);
        kidInitY = DensityUtil.dpToPx(this, 70F);
        kidHeightX = AppState.screenWidth / 2
                - DensityUtil.dpToPx(this, 110F);
        kidHeightY = DensityUtil.dpToPx(this, 180F);
    }

    /**
     * Animates to absolute translation values over 500 ms, so repeated calls with the same target
     * leave the image where it is.
     */
    private void moveKid(float x, float y) {
        ViewPropertyAnimator.animate(kidIv).translationX(x).translationY(y)
                .setDuration(500).start();
    }

    private void switchStep(int from, int to) {
        hideStep(from);
        showStep(to);
    }

    /**
     * Holds the view and the activity only weakly, so a running animator does not keep either
     * alive after the activity is gone.
     */
    private static class HideAnimListener implements AnimatorListener {
        private WeakReference<View> ref;
        private WeakReference<SetWeightAndHeightActivity> avtivity;

        public HideAnimListener(SetWeightAndHeightActivity avtivity, View v) {
            ref = new WeakReference<View>(v);
            this.avtivity = new WeakReference<SetWeightAndHeightActivity>(
                    avtivity);
        }

        @Override
        public void onAnimationStart(Animator animation) {
            View v = ref.get();
            SetWeightAndHeightActivity a = avtivity.get();
            if (v != null && a != null) {
                a.animating = true;
            }
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            View v = ref.get();
            SetWeightAndHeightActivity a = avtivity.get();
            if (v != null && a != null) {
                a.animating = false;
            }
            if (v != null) {
                // After the fade the view becomes INVISIBLE, which stops it taking clicks but
                // keeps its layout space; this is what disables the previous and next buttons on
                // step 0.
                v.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }
    }

    /**
     * Animates alpha from its current value to 0 over 200 ms; the listener hides the view when the
     * animation ends.
     */
    private void fadeOut(View v) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(v, "alpha", 0);
        anim.addListener(new HideAnimListener(this, v));
        anim.setDuration(200).start();
    }

    private static class ShowAnimListener implements AnimatorListener {
        private WeakReference<View> ref;
        private WeakReference<SetWeightAndHeightActivity> avtivity;

        public ShowAnimListener(SetWeightAndHeightActivity avtivity, View v) {
            ref = new WeakReference<View>(v);
            this.avtivity = new WeakReference<SetWeightAndHeightActivity>(
                    avtivity);
        }

        @Override
        public void onAnimationStart(Animator animation) {
            View v = ref.get();
            if (v == null) {
                return;
            }
            // The view is made visible as the fade starts, so a view left INVISIBLE by an earlier
            // fadeOut can be seen fading in.
            v.setVisibility(View.VISIBLE);
            SetWeightAndHeightActivity a = avtivity.get();
            if (a != null) {
                a.animating = true;
            }
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            SetWeightAndHeightActivity a = avtivity.get();
            if (a != null) {
                a.animating = false;
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }
    }

    /**
     * A positive delay postpones the start; showStep and hideStep pass 300 ms for numberLl so the
     * value label appears after the panel fades in.
     */
    private void fadeIn(View v, long delay) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(v, "alpha", 1);
        if (delay > 0) {
            anim.setStartDelay(delay);
        }
        anim.addListener(new ShowAnimListener(this, v));
        anim.setDuration(200).start();
    }

    /**
     * Each 7 dp of scroll lowers the value by one from 200; with density 14, scrollX 840 gives 840
     * / 14 = 60 ticks and a value of 140, the default height.
     */
    final int scrollToValue(int scrollX) {
        return 200
                - (int) ((int) scrollX / density + 0.5f);
    }

    private void initViews() {
        findViewById(R.id.title_bar_left_iv).setOnClickListener(this);
        TextView titleTv = (TextView) findViewById(R.id.title_bar_title_tv);
        titleTv.setText("宝贝资料");
        preBtn = (Button) findViewById(R.id.pre_btn);
        preBtn.setOnClickListener(this);
        nextBtn = (Button) findViewById(R.id.next_btn);
        nextBtn.setOnClickListener(this);

        kidIv = (ImageView) findViewById(R.id.kid_iv);
        kidGenderX = AppState.screenWidth / 2
                - DensityUtil.dpToPx(getApplicationContext(), 56F);
        View weightIv = findViewById(R.id.weight_iv);
        // Horizontal padding of half the screen minus the ruler margin and 31 dp lets the weight
        // ruler scroll its first and last marks to the centre; the right side gets one extra
        // pixel.
        int padding = AppState.screenWidth / 2
                - (int) getResources().getDimension(R.dimen.weight_rule_margin)
                - DensityUtil.dpToPx(getApplicationContext(), 31F);
        weightIv.setPadding(padding, 0, padding + 1, 0);
        weightRl = findViewById(R.id.setWeight_rl);
        weightScroll = (MyHorizontalScrollView) findViewById(R.id.weight_hsv);
        // The initial scroll is queued with post, so it runs after onCreate has finished rather
        // than inside this setup.
        weightScroll.post(new InitWeightScrollTask(this));

        View heightIv = findViewById(R.id.height_iv);
        // Top padding is 85 dp minus five ticks and bottom padding is 251 dp minus nine ticks; at
        // 2x density that is 170 - 70 = 100 px on top and 502 - 126 = 376 px below.
        heightIv.setPadding(0, DensityUtil.dpToPx(getApplicationContext(), 85F)
                - (int) (density * 5.0F + 0.5F), 0,
                DensityUtil.dpToPx(this, 251F) - (int) (density * 9.0F + 0.5F));
        heightRl = findViewById(R.id.setHeight_rl);
        heightScroll = (MyScrollView) findViewById(R.id.height_sv);
        heightScroll.post(new InitHeightScrollTask(this));

        numberLl = findViewById(R.id.setting_number_ll);
        valueTv = (TextView) findViewById(R.id.setting_number_tv1);
        unitTv = (TextView) findViewById(R.id.setting_number_tv2);

        genderLl = findViewById(R.id.setGender_ll);
        girlIv = findViewById(R.id.gender_girl_iv);
        girlIv.setOnClickListener(this);
        boyIv = findViewById(R.id.gender_boy_iv);
        boyIv.setOnClickListener(this);

        inputRl = findViewById(R.id.input_rl);
        nickNameEt = (EditText) findViewById(R.id.nick_name_et);
        phoneEt = (EditText) findViewById(R.id.phone_number_et);
        nickNameEt.setFilters(new InputFilter[] { new NicknameFilter() });
        saveBtn = findViewById(R.id.title_save_btn);
        saveBtn.setOnClickListener(this);

        rootView = findViewById(R.id.root);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new GlobalLayoutListener(this));
    }

    /**
     * The layout params are cast to RelativeLayout.LayoutParams, so numberLl must sit directly
     * inside a RelativeLayout. Step 1 places the value label 270 dp down and left of centre; step
     * 2 places it 110 dp down and centred in a 240 dp span.
     */
    private void showStep(int step) {
        switch (step) {
        case 0: {
            showGenderSelected();
            fadeOut(nextBtn);
            fadeOut(preBtn);
            fadeOut(numberLl);
            break;
        }
        case 1: {
            fadeIn(weightRl, 0);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) numberLl
                    .getLayoutParams();
            params.topMargin = DensityUtil.dpToPx(getApplicationContext(),
                    270F);
            params.leftMargin = AppState.screenWidth / 2
                    - DensityUtil.dpToPx(this, 70F);
            numberLl.setLayoutParams(params);
            valueTv.setText(String.valueOf(userInfo.weight));
            unitTv.setText("kg");
            fadeIn(numberLl, 300);
            break;
        }
        case 2: {
            fadeIn(heightRl, 0);
            // Moves the kid beside the height ruler; hideStep(2) moves it back to kidInitX and
            // kidInitY.
            moveKid(kidHeightX, kidHeightY);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) numberLl
                    .getLayoutParams();
            params.topMargin = DensityUtil.dpToPx(getApplicationContext(),
                    110F);
            params.leftMargin = (AppState.screenWidth - DensityUtil.dpToPx(this,
                    240F)) / 2;
            numberLl.setLayoutParams(params);
            valueTv.setText(String.valueOf(userInfo.height));
            unitTv.setText("cm");
            break;
        }
        case 3: {
            fadeOut(numberLl);
            fadeIn(inputRl, 0);
            // On the last step the next button reads "完成" and triggers saveInfo; hideStep(3)
            // restores "下一步".
            nextBtn.setText("完成");
            break;
        }
        default:
            break;
        }
    }

    /**
     * A rejected click does not refresh lastClickTime: a click at 0 ms is accepted, one at 300 ms
     * is ignored, and one at 600 ms is accepted because it is measured from 0.
     */
    private boolean checkClickInterval() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < 500) {
            return false;
        } else {
            lastClickTime = now;
        }
        return true;
    }

    /**
     * Reached both from next on step 3 and from the title save button, which is not limited to any
     * step. Both fields are trimmed, and any failed check leaves the activity open with a toast.
     */
    private void saveInfo() {
        userInfo.nickName = nickNameEt.getText().toString().trim();
        userInfo.phoneNumber = phoneEt.getText().toString().trim();
        if ("".equals(userInfo.nickName) || "".equals(userInfo.phoneNumber)) {
            ToastUtil.show(
                    getApplicationContext(),
                    getString(R.string.input_empty));
            return;
        }
        // The phone pattern comes from a string resource, and matches requires the whole number to
        // fit it.
        if (!userInfo.phoneNumber.matches(getString(R.string.regex_terminal_phonenumber))) {
            ToastUtil.show(
                    getApplicationContext(),
                    getString(R.string.error_phonenumber_input));
            return;
        }
        Intent data = new Intent();
        data.putExtra("userinfo", userInfo);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Leaving step 0 brings back the navigation buttons and the value label; leaving step 3 shows
     * the label again and resets the next button text.
     */
    private void hideStep(int step) {
        switch (step) {
        case 0: {
            resetKid();
            fadeIn(nextBtn, 0);
            fadeIn(preBtn, 0);
            fadeIn(numberLl, 300);
            break;
        }
        case 1: {
            fadeOut(weightRl);
            break;
        }
        case 2: {
            fadeOut(heightRl);
            moveKid(kidInitX, kidInitY);
            break;
        }
        case 3: {
            fadeOut(inputRl);
            fadeIn(numberLl, 300);
            nextBtn.setText("下一步");
            break;
        }
        default:
            break;
        }
    }

    /**
     * On return to step 0 the kid image is hidden, and the icon for the current gender slides from
     * the offset resetKid gave it back to translationY 0 while the other icon fades in.
     */
    private void showGenderSelected() {
        fadeIn(genderLl, 0);
        kidIv.setVisibility(View.INVISIBLE);
        if (userInfo.gender == 0) {
            girlIv.setVisibility(View.VISIBLE);
            ObjectAnimator.ofFloat(girlIv, "translationY", 0).setDuration(500)
                    .start();
            fadeIn(boyIv, 0);
        } else {
            boyIv.setVisibility(View.VISIBLE);
            ObjectAnimator.ofFloat(boyIv, "translationY", 0).setDuration(500)
                    .start();
            fadeIn(girlIv, 0);
        }
    }

    /**
     * Moves the kid from the tapped icon's height to kidInitY over 500 ms. X is not animated
     * because kidGenderX uses the same formula as kidInitX. The chosen icon is then given an
     * upward offset (-60 dp for the girl, -225 dp for the boy), which showGenderSelected later
     * animates back from.
     */
    private void resetKid() {
        fadeOut(genderLl);
        girlIv.setVisibility(View.INVISIBLE);
        boyIv.setVisibility(View.INVISIBLE);
        kidIv.setVisibility(View.VISIBLE);
        ObjectAnimator.ofFloat(kidIv, "translationY", kidInitY).setDuration(500)
                .start();
        if (userInfo.gender == 0) {
            ViewHelper.setTranslationY(girlIv, DensityUtil.dpToPx(this, -60F));
        } else {
            ViewHelper.setTranslationY(boyIv, DensityUtil.dpToPx(this, -225F));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.title_bar_left_iv: {
            finish();
            break;
        }
        case R.id.gender_girl_iv: {
            // Gender taps only count on step 0. The kid image is placed at the tapped icon's
            // position (130 dp down for the girl, 295 dp for the boy) before resetKid animates it
            // from there.
            if (step == 0 && checkClickInterval()) {
                userInfo.gender = 0;
                kidIv.setImageResource(R.drawable.s_girl);
                kidGenderY = DensityUtil.dpToPx(getApplicationContext(),
                        130F);
                ViewHelper.setTranslationX(kidIv, kidGenderX);
                ViewHelper.setTranslationY(kidIv, kidGenderY);
                // Arguments are evaluated left to right, so from gets the old step and to gets the
                // incremented one, e.g. (0, 1).
                switchStep(step, ++step);
            }
            break;
        }
        case R.id.gender_boy_iv: {
            if (step == 0 && checkClickInterval()) {
                userInfo.gender = 1;
                kidIv.setImageResource(R.drawable.s_boy);
                kidGenderY = DensityUtil.dpToPx(getApplicationContext(),
                        295F);
                ViewHelper.setTranslationX(kidIv, kidGenderX);
                ViewHelper.setTranslationY(kidIv, kidGenderY);
                switchStep(step, ++step);
            }
            break;
        }
        case R.id.title_save_btn: {
            saveInfo();
            break;
        }
        case R.id.pre_btn: {
            if (checkClickInterval()) {
                // Same evaluation order as above: on step 2 this calls switchStep(2, 1).
                switchStep(step, --step);
            }
            break;
        }
        case R.id.next_btn: {
            if (checkClickInterval()) {
                // On step 3, next saves instead of advancing, so step never goes past 3.
                if (step == 3) {
                    saveInfo();
                } else {
                    switchStep(step, ++step);
                }

            }
            break;
        }
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_setweightandheight);
        // Must run before initViews, which uses density for the height ruler padding.
        density = dpToPx(7.0F);
        initViews();
        initData();
    }
}
