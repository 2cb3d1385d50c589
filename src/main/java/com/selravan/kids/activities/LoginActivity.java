/*
 * Login screen. The login button saves the entered phone and password in AppConfig and starts
 * InitContextIntentService, which receives an ActivityResultReceiver built on this activity. A 200
 * code, from onResultReceived or from a child screen in onActivityResult, saves the screen size
 * and opens MainActivity_. Other child results pre-fill the fields from the forgot-password and
 * register screens. The text watcher keeps the login button enabled only while both fields hold
 * text. A global layout listener built with this activity is attached to the root view.
 */
package com.selravan.kids.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selravan.kids.R;
import com.selravan.kids.base.ActivityResultReceiver;
import com.selravan.kids.base.BaseActivity;
import com.selravan.kids.component.InitContextIntentService;
import com.selravan.kids.cache.AppConfig;
import com.selravan.kids.presenter.RequestHolder;

import common.util.AppForegroundChecker;
import common.util.DensityUtil;
import common.util.ToastUtil;

public class LoginActivity extends BaseActivity implements TextWatcher, View.OnClickListener {
    View inputUsernameLayout;
    boolean keyboardVisible;
    View loginButton;
    View logoView;
    int logoWidth;
    int marginLarge;
    int marginMedium;
    int marginSmall;
    private RequestHolder requestManager;
    private EditText usernameEditText;
    private EditText passwordEditText;
    TextView appNameTextView;
    View rootView;

    private void initViews() {
        this.usernameEditText = (EditText) findViewById(R.id.username_et);
        this.passwordEditText = (EditText) findViewById(R.id.password_et);
        this.usernameEditText.addTextChangedListener(this);
        this.passwordEditText.addTextChangedListener(this);
        this.loginButton = findViewById(R.id.login_btn);
        this.loginButton.setOnClickListener(this);
        ((TextView) findViewById(R.id.forgotPassword_tv)).setOnClickListener(this);
        ((TextView) findViewById(R.id.rigister_tv)).setOnClickListener(this);
        findViewById(R.id.choose_country_rl).setOnClickListener(this);
        this.logoView = findViewById(R.id.logo_iv);
        this.appNameTextView = (TextView) findViewById(R.id.app_name_tv);
        // When the app name resource equals the fixed string, the label shows a different fixed
        // name; otherwise the layout's own text stays.
        if (getString(R.string.app_name).equals("示例公司")) {
            this.appNameTextView.setText("示例产品");
        }
        this.inputUsernameLayout = findViewById(R.id.input_username_rl);
        this.rootView = findViewById(R.id.root);
        // Global layout callbacks run on layout passes after onCreate returns, and onCreate has
        // filled in the logo and margin fields by then.
        this.rootView.getViewTreeObserver().addOnGlobalLayoutListener(new LoginKeyboardLayoutListener(this));
    }

    private void startInitService() {
        showProgress();
        Intent intent = new Intent(this, InitContextIntentService.class);
        // The Handler is created here on the UI thread, so it is bound to that thread's looper.
        intent.putExtra("RECEIVER", new ActivityResultReceiver(new Handler(), this));
        startService(intent);
    }

    private void onLoginSuccess() {
        // Screen size is saved to AppConfig before MainActivity_ opens; finish removes the login
        // screen so Back does not return to it.
        int width = AppForegroundChecker.getScreenWidth(this);
        int height = AppForegroundChecker.getScreenHeight(this);
        AppConfig userPrefs = new AppConfig();
        userPrefs.setScreenWidth(width);
        userPrefs.setScreenHeight(height);
        openActivity(MainActivity_.class);
        finish();
    }

    @Override
    protected void onResultReceived(int resultCode, Bundle data) {
        // The progress shown by startInitService is hidden for every result; only 200 counts as
        // success, and any other code shows the wrong-account-or-password toast.
        hideProgress();
        if (resultCode == 200) {
            onLoginSuccess();
        } else {
            ToastUtil.show(getApplicationContext(), R.string.account_password_wrong);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Lengths are checked untrimmed here, so a field holding only spaces enables the button;
        // the trimmed check in onClick then rejects it.
        if (this.usernameEditText.getText().length() <= 0 || this.passwordEditText.getText().length() <= 0) {
            this.loginButton.setEnabled(false);
        } else {
            this.loginButton.setEnabled(true);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is checked before requestCode, so 100 or 200 from any child screen is handled
        // first: 100 starts the init service and 200 goes straight to login success.
        if (resultCode == 100) {
            startInitService();
        } else if (resultCode == 200) {
            onLoginSuccess();
        } else if (requestCode == 1 && resultCode == 1) {
            // Request 1 is the forgot-password screen; a returned number fills the username and
            // moves focus to the password field.
            String phoneNumber = data.getStringExtra("phoneNumber");
            if (phoneNumber != null) {
                this.usernameEditText.setText(phoneNumber);
                this.passwordEditText.requestFocus();
            }
        } else if (requestCode == 2 && resultCode == 2) {
            // Request 2 is the register screen; nothing is filled unless a username comes back. In
            // that case the password is set only if present, and the cursor moves to the end of
            // the username.
            String username = data.getStringExtra("username");
            String password = data.getStringExtra("password");
            if (username != null) {
                if (password != null) {
                    this.passwordEditText.setText(password);
                }
                this.usernameEditText.setText(username);
                this.usernameEditText.setSelection(username.length());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.choose_country_rl:
                startActivityForResult(new Intent(this, ChooseCountryActivity.class), 10000);
                return;
            case R.id.login_btn:
                String phone = this.usernameEditText.getText().toString().trim();
                String password = this.passwordEditText.getText().toString().trim();
                // Both values are trimmed first, so input that is only whitespace counts as empty
                // and just shows a toast.
                if (phone.equals("") || password.equals("")) {
                    ToastUtil.show(getApplicationContext(), R.string.input_empty);
                    return;
                }
                // Phone and password are written to AppConfig as the username and password (the
                // keys InitContextIntentService reads), before the service is started.
                AppConfig userPrefs = new AppConfig();
                userPrefs.setUsername(phone);
                userPrefs.setPassword(password);
                startInitService();
                return;
            case R.id.forgotPassword_tv:
                // The trimmed username is passed on, so GetMessageActivity can pre-fill it and
                // decide whether its button starts enabled.
                String phoneNumber = this.usernameEditText.getText().toString().trim();
                Intent intent = new Intent(this, GetMessageActivity.class);
                intent.putExtra("phoneNumber", phoneNumber);
                startActivityForResult(intent, 1);
                return;
            case R.id.rigister_tv:
                startActivityForResult(new Intent(this, RegisterActivity.class), 2);
                return;
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initViews();
        // Pixel sizes are computed once from 280, 40 and 60 dp for the logo and margins (12 dp is
        // computed just above); at a density of 2.0, 280 dp is about 560 px.
        this.logoWidth = DensityUtil.dpToPx(this, 280.0f);
        this.marginSmall = DensityUtil.dpToPx(this, 12.0f);
        this.marginMedium = DensityUtil.dpToPx(this, 40.0f);
        this.marginLarge = DensityUtil.dpToPx(this, 60.0f);
        // Created after initViews; onStop cancels its requests.
        this.requestManager = new RequestHolder();
        if ("样品甲".equals("样品乙")) {
            findViewById(R.id.long_tv).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        this.requestManager.cancel();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
