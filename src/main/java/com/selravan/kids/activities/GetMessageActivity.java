/*
 * Screen for asking for a password-reset message. The user enters a phone number and can pick a
 * country. The complete button then sends a forget-password socket request, and SmsSendCallback
 * handles the reply. onCreate builds the views, pre-fills the number the caller passed under the
 * phoneNumber extra, and then creates the RequestHolder that queues requests and cancels them in
 * onStop.
 */
package com.selravan.kids.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selravan.kids.R;
import com.selravan.kids.base.BaseActivity;
import com.selravan.kids.network.SocketRequest;
import com.selravan.kids.network.socket.request.ForgetPassParams;
import com.selravan.kids.presenter.RequestHolder;

public class GetMessageActivity extends BaseActivity implements View.OnClickListener {
    Button completeButton;
    EditText phoneEditText;
    private RequestHolder requestManager;

    private void initViews() {
        findViewById(R.id.title_bar_left_iv).setOnClickListener(this);
        this.phoneEditText = (EditText) findViewById(R.id.register_username_et);
        this.completeButton = (Button) findViewById(R.id.complete_button);
        this.completeButton.setOnClickListener(this);
        findViewById(R.id.choose_country_rl).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_bar_title_tv)).setText(getString(R.string.get_password));
        this.phoneEditText.addTextChangedListener(new PhoneTextWatcher(this));
    }

    private void fillPhoneNumber() {
        String phoneNumber = getIntent().getStringExtra("phoneNumber");
        if (!TextUtils.isEmpty(phoneNumber)) {
            this.phoneEditText.setText(phoneNumber);
            // Moves the cursor to the end of the pre-filled text.
            this.phoneEditText.setSelection(phoneNumber.length());
            // The button stays enabled only if the pre-filled value is 3 to 16 digits with nothing
            // else: "138" passes, while "12" or "+8613" disables it. An empty or missing extra
            // also disables it.
            if (!phoneNumber.matches("\\d{3,16}")) {
                this.completeButton.setEnabled(false);
            }
        } else {
            this.completeButton.setEnabled(false);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.choose_country_rl:
                // The country picker is opened for a result under request code 10000.
                startActivityForResult(new Intent(this, ChooseCountryActivity.class), 10000);
                break;
            case R.id.complete_button:
                // The trimmed number is both sent in the request and passed to SmsSendCallback,
                // and showProgress is called before the request is queued.
                String phoneNumber = this.phoneEditText.getText().toString().trim();
                showProgress();
                this.requestManager.enqueueSocket(new SocketRequest(new ForgetPassParams(phoneNumber, null), new SmsSendCallback(this, phoneNumber)));
                break;
            case R.id.title_bar_left_iv:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_message);
        initViews();
        fillPhoneNumber();
        // Created last; clicks that use it can only arrive after onCreate returns, so it is set by
        // then.
        this.requestManager = new RequestHolder();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels the requests held by requestManager every time the screen stops.
        this.requestManager.cancel();
    }
}
