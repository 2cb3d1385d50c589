/*
 * Starts a forgotten-password reset by phone number. The number comes from the "phoneNumber" extra
 * and fills the input. The complete button submits the trimmed text as ForgetPassParams through
 * ApiClient while a wait dialog is shown; despite their names, password and passwordEdit hold this
 * phone number. onDestroy dismisses the dialog and marks the shared callback as cancelled.
 */
package com.selravan.kids.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selravan.kids.R;
import com.selravan.kids.extra.ApiClient;
import com.selravan.kids.extra.NetCallback;
import com.selravan.kids.extra.net.ForgetPassParams;
import com.selravan.kids.view.WaitDialog;

/**
 * 忘记密码
 * 
 */
public class GetMessageActivity extends Activity implements View.OnClickListener {

    Context context;
    Button completeButton;// 重置按钮
    private NetCallback callback = new ForgetPasswordCallback(this);
    EditText passwordEdit;// 填写手机号
    String password = "";
    
    String submittedPhone;
    WaitDialog waitDialog;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_getmessage);
        context = this;
        this.waitDialog = new WaitDialog(this, R.style.wait_dialog);
        // Taps outside the dialog do not dismiss it while the request is running.
        waitDialog.setCanceledOnTouchOutside(false);
        initViews();
        // Runs after initViews, so the button and input exist and the PhoneTextWatcher is already
        // attached; the prefilled number therefore passes through the watcher.
        initPhoneNumber();
    };

    // 获取上个页面传递的手机号,如果没有则禁用按钮
    private void initPhoneNumber() {
        String username = getIntent().getStringExtra("phoneNumber");
        if (TextUtils.isEmpty(username)) {
            completeButton.setEnabled(false);
        } else {
            passwordEdit.setText(username);
            passwordEdit.setSelection(username.length());
            // The button stays enabled only for a non-empty number that matches
            // R.string.regex_username.
            if (!username.matches(getString(R.string.regex_username))) {
                completeButton.setEnabled(false);
            }
        }
    }

    private void initViews() {
        findViewById(R.id.title_bar_left_iv).setOnClickListener(this);// 返回
        passwordEdit = (EditText) findViewById(R.id.password_register);
        completeButton = (Button) findViewById(R.id.complete_button);
        completeButton.setOnClickListener(this);
        // 设置标题
        TextView tv = (TextView) findViewById(R.id.title_bar_title_tv);
        tv.setText("找回密码");

        passwordEdit.addTextChangedListener(new PhoneTextWatcher(this));// 手机号输入监听
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left_iv:
                finish();
                break;
            case R.id.complete_button:
                password = passwordEdit.getText().toString().trim();
                waitDialog.show();
                // Keeps the exact number that was submitted, separate from whatever is typed into
                // the field afterwards.
                submittedPhone = password;
                ApiClient.send(callback, new ForgetPassParams(password), this);
                break;
        }
        
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        waitDialog.dismiss();
        callback.cancelled = true;
    }
}
