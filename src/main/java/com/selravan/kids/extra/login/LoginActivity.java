/*
 * Runs the login screen. The login button checks the trimmed username and password, shows a wait
 * dialog and sends a LoginParams request through ApiClient with a LoginCallback tied to this
 * activity. The forgot-password and register links start GetMessageActivity with request code 1
 * and RegisterActivity with code 2. onActivityResult uses what those screens return to fill in the
 * form or to move on to the main or add-device screen. onDestroy marks the callback cancelled and
 * closes the dialog.
 */
package com.selravan.kids.extra.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selravan.kids.R;
import com.selravan.kids.activity.AddDeviceActivity;
import com.selravan.kids.activity.GetMessageActivity;
import com.selravan.kids.activity.MyMainActivity;
import com.selravan.kids.extra.ApiClient;
import com.selravan.kids.extra.NetCallback;
import com.selravan.kids.extra.ToastUtil;
import com.selravan.kids.extra.net.LoginParams;
import com.selravan.kids.extra.register.RegisterActivity;
import com.selravan.kids.view.WaitDialog;

public class LoginActivity extends Activity implements View.OnClickListener {
	View loginLogoLayout, registerForgetLayout, rootView, loginButton;

	private EditText usernameEdit, passwordEdit;
	String usernameText, passwordText;
	WaitDialog waitDialog;

	boolean dismissed;
	/**
	 * The same instance serves every login attempt made from this activity.
	 */
	private NetCallback loginCallback = new LoginCallback(this);

	private void initViews() {
		usernameEdit = (EditText) findViewById(R.id.username_et);
		passwordEdit = (EditText) findViewById(R.id.password_et);
		loginButton = findViewById(R.id.login_btn);
		loginButton.setOnClickListener(this);

		TextView tvFor = (TextView) findViewById(R.id.forgotPassword_tv);
		tvFor.setOnClickListener(this);
		// setFlags replaces every paint flag with the underline flag alone, so anti-aliasing has
		// to be switched back on separately.
		tvFor.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		tvFor.getPaint().setAntiAlias(true);

		TextView registerButton = (TextView) findViewById(R.id.rigister_tv);
		registerButton.setOnClickListener(this);
		registerButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		registerButton.getPaint().setAntiAlias(true);

		waitDialog = new WaitDialog(this, R.style.wait_dialog);
		// Touches outside the wait dialog don't dismiss it.
		waitDialog.setCanceledOnTouchOutside(false);

		loginLogoLayout = findViewById(R.id.login_logo_rl);
		registerForgetLayout = findViewById(R.id.register_forget_rl);

		rootView = findViewById(R.id.root);
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(new RootLayoutListener(this));
	}

	final void openMainActivity() {
		startActivity(new Intent(this, MyMainActivity.class));
		// finish removes the login screen from the back stack once the next screen starts.
		finish();
	}

	private void openAddDevice() {
		Intent intent = new Intent(this, AddDeviceActivity.class);
		intent.putExtra("finish_operation", "gomainact");
		startActivity(intent);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result codes 100 and 200 lead to the main screen or to device setup whatever the request
		// code; any other result can only prefill the form.
		if (resultCode == 100) {
			openMainActivity();
		}
		else if (resultCode == 200) {
			openAddDevice();
		}
		else {
			// Code 1 comes back from the forgot-password screen; a returned phoneNumber becomes
			// the username and focus moves to the password field.
			if (requestCode == 1 && resultCode == 1) {
				String phoneNumber = data.getStringExtra("phoneNumber");
				if (phoneNumber != null) {
					usernameEdit.setText(phoneNumber);
					passwordEdit.requestFocus();
				}
			}
			else if (requestCode == 2 && resultCode == 2) {
				// Code 2 comes back from registration. The password is filled only when one is
				// present, and the cursor is placed after the username, for example at index 11
				// for an 11-digit number.
				String username = data.getStringExtra("username");
				String password = data.getStringExtra("password");
				if (username != null) {
					if (password != null) {
						passwordEdit.setText(password);
					}
					usernameEdit.setText(username);
					usernameEdit.setSelection(username.length());
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_btn:
			usernameText = usernameEdit.getText().toString().trim();
			passwordText = passwordEdit.getText().toString().trim();
			// Both values are trimmed first, so a field holding only spaces counts as empty and
			// shows a toast instead of sending a request.
			if (usernameText.equals("") || passwordText.equals("")) {
				ToastUtil.show(getApplicationContext(), "账号密码不能为空");
			}
			else {
				waitDialog.show();
				ApiClient.request(loginCallback, new LoginParams(usernameText, passwordText), getApplicationContext());
			}
			break;
		case R.id.forgotPassword_tv: {
			String phoneNumber = usernameEdit.getText().toString().trim();
			Intent intent = new Intent(LoginActivity.this, GetMessageActivity.class);
			// Whatever is typed as the username is passed on as the phone number, even an empty
			// string.
			intent.putExtra("phoneNumber", phoneNumber);
			startActivityForResult(intent, 1);
			break;
		}
		case R.id.rigister_tv: {
			Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
			startActivityForResult(intent, 2);
			break;
		}
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		loginCallback.cancelled = true;
		if (waitDialog != null && waitDialog.isShowing()) {
			waitDialog.dismiss();
		}
	}
}
