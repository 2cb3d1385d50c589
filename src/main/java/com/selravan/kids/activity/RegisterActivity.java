/*
 * Registration screen that runs two server calls through ValidCodeTask: requesting a verification
 * code for the entered phone, and submitting username, password and code. A helper builds each
 * request as a JSON string, and each call is paired with its own handler, validCodeHandler or
 * registerHandler, while the shared wait dialog is shown. Requesting a code also starts a
 * one-second repeating timer task. onDestroy cancels that timer and sets destroyed.
 */
package com.selravan.kids.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selravan.kids.R;
import com.selravan.kids.extra.ApiClient;
import com.selravan.kids.extra.ToastUtil;
import com.selravan.kids.task.ValidCodeTask;
import com.selravan.kids.view.WaitDialog;

import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends Activity implements View.OnClickListener {

    /**
     * Set to true in onDestroy, after the timer has been cancelled.
     */
    boolean destroyed;
    /**
     * A new Timer is created on every code request. Only the most recent one is kept here and
     * cancelled in onDestroy.
     */
    Timer countdownTimer;
    int countdown = 60;

    WaitDialog waitDialog;

    Button messageButton;
    private Button completeButton;
    EditText usernameEdit;
    EditText passwordEdit;
    EditText codeEdit;
    String password;
    String username;
    String validCode;
    String registerRequest = "";
    String validCodeRequest = "";
    String phone = "";

    /**
     * Produces an object with "phone" and "cmd":"getvalidcode". Returns null if JSONObject.put
     * throws.
     */
    private String buildValidCodeRequest(String phone) {
        JSONObject obj = null;
        try {
            obj = new JSONObject();
            obj.put("phone", phone);
            obj.put("cmd", "getvalidcode");
            return obj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    Handler validCodeHandler = new RegisterValidCodeHandler(this);

    /**
     * Produces an object with userpwd, username, validcode and "cmd":"register". Returns null on
     * JSONException.
     */
    private String buildRegisterRequest(String username, String password, String validCode) {
        JSONObject obj = null;
        try {
            obj = new JSONObject();
            obj.put("userpwd", password);
            obj.put("username", username);
            obj.put("validcode", validCode);
            obj.put("cmd", "register");
            return obj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    Handler registerHandler = new RegisterHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Assigned before initView so the ValidCodeTask instances created in onClick receive this
        // activity as their context.
        context = this;
        initView();
    }

    private void initView() {
        findViewById(R.id.title_bar_left_iv).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_bar_title_tv)).setText("注册");
        messageButton = (Button) findViewById(R.id.message_button);
        messageButton.setOnClickListener(this);
        completeButton = (Button) findViewById(R.id.complete_button);
        completeButton.setOnClickListener(this);
        usernameEdit = (EditText) findViewById(R.id.username_register);
        usernameEdit.requestFocus();
        passwordEdit = (EditText) findViewById(R.id.password_register);
        codeEdit = (EditText) findViewById(R.id.message_register);
        waitDialog = new WaitDialog(this, R.style.wait_dialog);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.complete_button:
                // Username and password are trimmed but the code is not, so a code with
                // surrounding spaces is sent exactly as typed.
                username = usernameEdit.getText().toString().trim();
                password = passwordEdit.getText().toString().trim();
                validCode = codeEdit.getText().toString();
                // Checks run in order: any empty field, then a password under 6 characters, then
                // network availability. For example, a 5-character password is rejected. A request
                // is sent only when all checks pass.
                if (username.equals("") || password.equals("") || validCode.equals("")) {
                    ToastUtil.show(this.getApplicationContext(), "输入项不能为空");
                } else if (password.length() < 6) {
                    ToastUtil.show(this.getApplicationContext(), "密码不能少于6位");
                } else if (!ApiClient.isNetworkAvailable(this.getApplicationContext())) {
                    ToastUtil.show(this.getApplicationContext(), "请检查网络连接");
                } else {
                    ValidCodeTask task;
                    registerRequest = buildRegisterRequest(username, password, validCode);
                    task = new ValidCodeTask(waitDialog, registerHandler, context);
                    // Here the dialog is shown before the task starts, whereas the code request
                    // starts its task first and shows the dialog afterwards.
                    waitDialog.show();
                    task.execute(registerRequest);
                }

                break;
            case R.id.message_button:
                // The username field doubles as the phone number. The pattern requires exactly 11
                // characters: '1', one character from the bracketed class, then nine digits.
                phone = usernameEdit.getText().toString();
                if (phone.matches("^1[3|4|5|7|8|9][0-9]{9}$")) {
                    if (!ApiClient.isNetworkAvailable(this.getApplicationContext())) {
                        ToastUtil.show(getApplicationContext(), "请检查网络连接");
                    } else {
                        validCodeRequest = buildValidCodeRequest(phone);
                        new ValidCodeTask(waitDialog, validCodeHandler, context)
                                .execute(validCodeRequest);
                        waitDialog.show();
                        countdownTimer = new Timer();
                        // With zero delay and a 1000 ms period, the countdown task runs
                        // immediately and then once per second.
                        countdownTimer.schedule(new ValidCodeCountdownTask(this), 0, 1000);

                    }
                } else {
                    ToastUtil.show(getApplicationContext(), "手机号码格式不正确");
                }
                break;
            case R.id.title_bar_left_iv:
                finish();
                break;
            default:
                break;
        }
    }

    Context context;

    @Override
    protected void onDestroy() {
        // The timer stays null until a code has been requested.
        if (null != countdownTimer) {
            countdownTimer.cancel();
        }
        destroyed = true;
        super.onDestroy();
    }
}
