/*
 * Adds a watch to the account in two steps. A scanned or typed code is checked to be fifteen
 * digits, then SetWeightAndHeightActivity collects the child's details and returns a UserInfo,
 * which is sent as an add-terminal request while a wait dialog shows. Request code 1 is the scan
 * step and 2 is the details step; onActivityResult links them. The back button, the title arrow
 * and the lookup link all leave through exitToMain, which goes either to the main screen or simply
 * finishes, depending on the finish_operation extra. A pulsing scale animation runs on the scan
 * image between onResume and onPause.
 */
package com.selravan.kids.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.selravan.kids.R;
import com.selravan.kids.extra.ApiClient;
import com.selravan.kids.extra.AppState;
import com.selravan.kids.extra.DensityUtil;
import com.selravan.kids.extra.NetCallback;
import com.selravan.kids.extra.ToastUtil;
import com.selravan.kids.extra.dialog.InputDialog;
import com.selravan.kids.extra.net.AddTerminalParams;
import com.selravan.kids.extra.register.UserInfo;
import com.selravan.kids.view.WaitDialog;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

/**
 * 添加手表
 */
public class AddDeviceActivity extends BaseActivity implements View.OnClickListener {

    /**
     * onDestroy sets this callback's cancelled flag.
     */
    private NetCallback queryCallback = new QueryCallback(AddDeviceActivity.this);
    /**
     * Non-empty when the caller wants exitToMain to open the main screen instead of just
     * finishing.
     */
    private String finishOperation;
    /* 扫描动画的view */
    private View scanAnimationView;
    /**
     * The two animators are rebuilt on each resume and cancelled on each pause, so they never
     * outlive the visible period.
     */
    private ObjectAnimator animX;
    private ObjectAnimator animY;
    WaitDialog waitDialog;

    /** {@inheritDoc} */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adddevice_activity);
        // Screen sizes are stored in shared AppState and measured only when no earlier screen has
        // filled them in.
        if (AppState.screenWidth == 0) {
            initScreenMetrics();
        }
        initViews();
        finishOperation = getIntent().getStringExtra("finish_operation");
    }

    private void initViews() {
        waitDialog = new WaitDialog(this, R.style.wait_dialog);
        findViewById(R.id.title_bar_left_iv).setOnClickListener(this);
        TextView tv = (TextView) findViewById(R.id.title_bar_title_tv);
        tv.setText("添加手表");

        findViewById(R.id.scan_qrcode_btn).setOnClickListener(this);
        TextView inputQrcodeTv = (TextView) findViewById(R.id.input_qrcode_tv);
        inputQrcodeTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
        inputQrcodeTv.getPaint().setAntiAlias(true);// 抗锯齿
        inputQrcodeTv.setOnClickListener(this);

        TextView lookupTV = (TextView) findViewById(R.id.lookup_tv);
        lookupTV.setOnClickListener(this);
        lookupTV.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
        lookupTV.getPaint().setAntiAlias(true);// 抗锯齿

        /*扫描动画的view*/
        scanAnimationView = findViewById(R.id.scan_animation_iv);
    }

    private void initScreenMetrics() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        AppState.screenWidth = dm.widthPixels;
        AppState.screenHeight = dm.heightPixels;
        // usableWidth is the full width minus the px value DensityUtil.dip2px returns for 30.
        AppState.usableWidth = AppState.screenWidth - DensityUtil.dip2px(this, 30.0F);
    }

    /** {@inheritDoc} */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                String wid = data.getStringExtra("result");
                // Only exactly fifteen digits pass, with no other characters; "12345" or a code
                // with letters shows the format toast and stops the flow.
                if (wid.matches("\\d{15}")) {
                    //设置手表的相关信息，如宝贝的身高、体重等信息。
                    Intent intent = new Intent(this, SetWeightAndHeightActivity.class);
                    intent.putExtra("imei", wid);
                    // The result of this activity comes back as request code 2 below.
                    startActivityForResult(intent, 2);
                } else {
                    ToastUtil.show(getApplicationContext(), "WID号码格式不正确");
                }
            }
        } else if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                // Kept in a field as well as used at once; the request takes the imei, nickname
                // and phone number from it, plus the logged-in user's key and id.
                userInfo = (UserInfo)data.getSerializableExtra("userinfo");
                waitDialog.show();
                ApiClient.request(queryCallback, new AddTerminalParams(userInfo.imei, AppState.userKey, AppState.userId,
                    userInfo.nickName, userInfo.phoneNumber), AddDeviceActivity.this);
            }
        }
    }

    /** {@inheritDoc} */

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left_iv: {
                exitToMain();
                break;
            }
            case R.id.scan_qrcode_btn: {
                Intent intent = new Intent(this, MipcaActivityCapture.class);
                // CLEAR_TOP reuses a scanner instance already on the back stack instead of
                // stacking a new one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(intent, 1);
                break;
            }
            case R.id.input_qrcode_tv: {
                // The typed-code path runs through InputDialog and its InputCallback, not through
                // onActivityResult.
                InputDialog dlg = new InputDialog(this, new InputCallback(AddDeviceActivity.this));
                dlg.show();
                break;
            }
            case R.id.lookup_tv: {
                exitToMain();
                break;
            }

            default:
                break;
        }
    }

    /** {@inheritDoc} */

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitToMain();
            // Returning true consumes the key so the default back handling does not also finish
            // the activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /** {@inheritDoc} */

    @Override
    protected void onDestroy() {
        super.onDestroy();
        queryCallback.cancelled = true;
    }

    UserInfo userInfo;

    final void exitToMain() {
        if (TextUtils.isEmpty(finishOperation)) {
            finish();
        } else {
            // Clears the shared flag before opening the main screen, and still finishes this
            // screen so it leaves the back stack.
            AppState.needAddDevice = false;
            Intent intent = new Intent(this, MyMainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /** {@inheritDoc} */

    @Override
    protected void onPause() {
        super.onPause();
        //暂停扫描动画
        scanAnimationView.clearAnimation();
        if (animX != null) {
            animX.cancel();
        }
        if (animY != null) {
            animY.cancel();
        }
    }

    /** {@inheritDoc} */

    @Override
    protected void onResume() {
        super.onResume();
        //开始动画
        long duration = 800;//控制速度
        //view的scale的动画，最大值为1,最小值为0.8
        animX = ObjectAnimator.ofFloat(scanAnimationView, "scaleX", 1f, 0.8f).setDuration(duration);
        //动画的重复次数
        animX.setRepeatMode(ValueAnimator.REVERSE);
        // With REVERSE and a repeat count of Integer.MAX_VALUE, each 800 ms leg runs 1 to 0.8 and
        // back, repeating until onPause cancels it.
        animX.setRepeatCount(Integer.MAX_VALUE);
        //view的scale的动画，最大值为1,最小值为0.8
        animY = ObjectAnimator.ofFloat(scanAnimationView, "scaleY", 1f, 0.8f).setDuration(duration);
        //动画的重复次数
        animY.setRepeatMode(ValueAnimator.REVERSE);
        animY.setRepeatCount(Integer.MAX_VALUE);
        //开始动画
        animX.start();
        animY.start();
    }
}
