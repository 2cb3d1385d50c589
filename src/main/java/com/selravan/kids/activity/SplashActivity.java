/*
 * Start screen that chooses where the app goes next. onCreate may request new-version info, only
 * when external storage is mounted, and tries an automatic login from saved credentials. It then
 * posts message 0 to messageHandler after one second. proceed shows the new-version dialog when
 * hasNewVersion is set; otherwise it opens the main screen for nextAction 1 or the login screen
 * for 2, and with any other value it posts message 0 again after 100 ms.
 */
package com.selravan.kids.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.selravan.kids.R;
import com.selravan.kids.extra.ApiClient;
import com.selravan.kids.extra.NetCallback;
import com.selravan.kids.extra.PrefUtil;
import com.selravan.kids.extra.dialog.NewVersionDialog;
import com.selravan.kids.extra.login.LoginActivity;
import com.selravan.kids.extra.net.GetNewAppParams;
import com.selravan.kids.extra.net.GetNewAppResult;
import com.selravan.kids.extra.net.LoginParams;

public class SplashActivity extends Activity {

	// 消息转发
	NetCallback messageHandler = new SplashCallback(this);
	GetNewAppResult newAppResult;
	boolean hasNewVersion;
	/**
	 * 0 until decided. It is set to 2 here when no credentials are stored; other values are
	 * assigned outside this class.
	 */
	int nextAction;

	/**
	 * finish keeps the splash screen off the back stack; goToLogin does the same.
	 */
	final void goToMain() {
		Intent intent = new Intent(this, MyMainActivity.class);
		startActivity(intent);
		finish();
	}

	final void goToLogin() {
		Intent intent = new Intent(this, LoginActivity.class);
		startActivity(intent);
		finish();
	}

	private void autoLogin() {
		String username = PrefUtil.getString(this, "username", null);
		String password = PrefUtil.getString(this, "password", null);
		// If either value is missing or empty, no login request is made and the user is sent to
		// the login screen.
		if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
			nextAction = 2;
		} else {
			ApiClient.request(messageHandler, new LoginParams(username, password), this);
		}
	}

	final void proceed() {
		// 验证是否有新版本
		if (hasNewVersion) {
			NewVersionDialog dialog = new NewVersionDialog(this, newAppResult, new UpdateDialogListener(this));
			dialog.show();
			dialog.setOnDismissListener(new UpdateDialogDismissListener(this));
		} else {
			if (nextAction == 1) {
				goToMain();
			} else if (nextAction == 2) {
				goToLogin();
			} else {
				// With nextAction still undecided, there is no navigation yet; message 0 is only
				// posted again.
				messageHandler.sendEmptyMessageDelayed(0, 100);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loading_activity);

		// 检测新版本
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			PackageInfo packageInfo = null;
			try {
				packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			} catch (NameNotFoundException e) {
				e.printStackTrace();
			}
			// Without package info no version check is sent, and hasNewVersion keeps its default
			// of false.
			if (packageInfo != null) {
				GetNewAppParams params = new GetNewAppParams(1, packageInfo.versionCode + "",
						getResources().getString(R.string.channel));
				ApiClient.request(messageHandler, params, this);
			}
		}

		// 自动登录
		autoLogin();
		messageHandler.sendEmptyMessageDelayed(0, 1000);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		messageHandler.cancelled = true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Drops any pending delayed message 0, so nothing posted earlier fires after the back
			// key is handled.
			messageHandler.removeMessages(0);
		}
		return super.onKeyDown(keyCode, event);
	}
}
