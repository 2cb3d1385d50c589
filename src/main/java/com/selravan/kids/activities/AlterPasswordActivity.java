/*
 * Runs a change-password form. On the button press the entries are checked in a fixed order: any
 * field empty, new password shorter than 6 characters, new password equal to the old one, and
 * confirmation not matching. The first failing check shows its own toast and stops. Only when all
 * checks pass does changePassword queue an UpdateUserParams request with a PasswordChangeListener,
 * and onStop cancels any pending request.
 */
package com.selravan.kids.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selravan.kids.R;
import com.selravan.kids.base.BaseActivity;
import com.selravan.kids.cache.AppConfig;
import com.selravan.kids.network.SocketRequest;
import com.selravan.kids.network.socket.request.UpdateUserParams;
import com.selravan.kids.presenter.RequestHolder;

import common.util.ToastUtil;

public class AlterPasswordActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Created in onCreate after initViews; any pending request is cancelled in onStop.
     */
    RequestHolder socketManager;

    EditText oldPwdEditText;
    EditText newPwdEditText;
    EditText confirmPwdEditText;

    private void initViews() {
        findViewById(R.id.title_bar_left_iv).setOnClickListener(this);
        TextView textView = (TextView) findViewById(R.id.title_bar_title_tv);
        textView.setText(getString(R.string.alter_password_title));

        oldPwdEditText = (EditText) findViewById(R.id.alter_oldpwd_edittext);
        newPwdEditText = (EditText) findViewById(R.id.alter_newpwd_edittext);
        confirmPwdEditText = (EditText) findViewById(R.id.alter_confirmpwd_edittext);

        findViewById(R.id.alter_button_textview).setOnClickListener(this);

        // Puts the cursor in the old-password field when the screen opens.
        oldPwdEditText.requestFocus();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alter_password);

        initViews();

        socketManager = new RequestHolder();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left_iv:
                finish();
                break;
            case R.id.alter_button_textview:
                // All three values are trimmed, so surrounding spaces do not affect the
                // comparisons below.
                String oldPwd = oldPwdEditText.getText().toString().trim();
                String newPwd = newPwdEditText.getText().toString().trim();
                String confirmPwd = confirmPwdEditText.getText().toString().trim();

                // The empty check runs first, so the messages for length or mismatch never appear
                // for an empty entry.
                if (oldPwd.equals("") || newPwd.equals("") || confirmPwd.equals("")) {
                    ToastUtil.show(getApplication(), R.string.input_empty);
                    return;
                }

                // Length is measured after trimming: "12345 " becomes "12345", length 5, and is
                // rejected.
                if (newPwd.length() < 6) {
                    ToastUtil.show(getApplication(), R.string.alter_password_error1);
                    return;
                }

                // Runs before the confirmation check, so old "abc123" with new "abc123" reports
                // this error even if the confirmation differs.
                if (oldPwd.equals(newPwd)) {
                    ToastUtil.show(getApplication(), R.string.alter_password_error2);
                    return;
                }

                if (!newPwd.equals(confirmPwd)) {
                    ToastUtil.show(getApplication(), R.string.alter_password_error3);
                    return;
                }

                changePassword(oldPwd, newPwd);

                break;
            default:
                break;
        }
    }

    private void changePassword(String oldPwd, String newPwd) {
        // The progress indicator is shown before the request is queued.
        showProgress();
        AppConfig config = new AppConfig();
        // User key, user id and user name come from the stored AppConfig. The listener receives the
        // same config and the new password.
        UpdateUserParams params = new UpdateUserParams(config.getUserKey(), config.getUserId(), config.getUsername(), oldPwd, newPwd);
        socketManager.enqueueSocket(new SocketRequest(params, new PasswordChangeListener(this, config, newPwd)));
    }

    @Override
    protected void onStop() {
        super.onStop();
        socketManager.cancel();
    }
}
