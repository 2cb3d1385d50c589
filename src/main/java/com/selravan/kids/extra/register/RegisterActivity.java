/*
 * Drives a paged sign-up flow through moveToStep. Step 1 stores the username and asks for a
 * verification code. Step 2 stores the code and shows the password page. Step 3 sends a
 * registration, login or terminal-list request chosen by the current step value, and step 4
 * finishes with a result code. Requests go through ApiClient with one of two callbacks, and the
 * title-bar back button either leaves or rewinds to the first page.
 */
package com.selravan.kids.extra.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selravan.kids.R;
import com.selravan.kids.extra.ApiClient;
import com.selravan.kids.extra.AppState;
import com.selravan.kids.extra.NetCallback;
import com.selravan.kids.extra.net.GetValidCodeParams;
import com.selravan.kids.extra.net.LoginParams;
import com.selravan.kids.extra.net.RegisterParams;
import com.selravan.kids.extra.net.TerminalListParams;
import com.selravan.kids.extra.pedometer.RegisterPage;

import java.util.ArrayList;
import java.util.List;

public class RegisterActivity extends Activity implements View.OnClickListener {
	MyViewPager pager;
	List<RegisterPage> pages;
	/**
	 * Starts at -1. Step 3 reads -1, -2 or -3 to choose its request, and moveToStep returns at
	 * once when asked for the step already recorded here.
	 */
	int step;
	TextView titleView;
	/**
	 * Set to 60 on create and set back to 60 whenever the back button rewinds the flow.
	 */
	int countdown;
	public String greeting;
	RegisterPagerAdapter pagerAdapter;
	private NetCallback netCallback = new RegisterCallback(this);
	NetCallback validCodeCallback = new ValidCodeCallback(this);
	RegisterParams registerParams;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_register);
		initViews();
		step = -1;
		countdown = 60;
		greeting = "进入" + getString(R.string.app_name);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		netCallback.destroyed = true;
		validCodeCallback.destroyed = true;
		// Message 1 on this callback is also removed on reaching step 2 and on rewind, so it
		// cannot outlive the flow.
		validCodeCallback.removeMessages(1);
	}

	private void initViews() {
		findViewById(R.id.title_bar_left_iv).setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.title_bar_title_tv);
		titleView.setText("新用户");
		pager = (MyViewPager) findViewById(R.id.pager);
		pages = new ArrayList<RegisterPage>();
		pages.add(new PhonePage(this));
		pagerAdapter = new RegisterPagerAdapter(pages);
		pager.setAdapter(pagerAdapter);
	}

	/**
	 * Reads registerParams, so it only works after moveToStep(1) has created it; unlike step 1, it
	 * reports through validCodeCallback.
	 */
	public void requestValidCode() {
		ApiClient.request(validCodeCallback, new GetValidCodeParams(
				registerParams.getUsername()), getApplicationContext());
	}
	
	public void moveToStep(int i, String s) {
		if (step == i) {
			return;
		}
		switch (i) {
		case 1:
			registerParams = new RegisterParams();
			registerParams.setUsername(s);
			step = 1;
			ApiClient.request(netCallback,
					new GetValidCodeParams(s), getApplicationContext());
			break;
		case 2:
			validCodeCallback.removeMessages(1);
			registerParams.setValidcode(s);
			if (pages.size() < 3) {
				pages.add(new PasswordPage(this));
				pagerAdapter.notifyDataSetChanged();
			}
			pager.setCurrentItem(2);
			titleView.setText("注册");
			break;
		case 3:
			// Only the branch matching the current step runs, and each one then sets step to 3;
			// any other step value sends nothing.
			if (step == -1) {
				registerParams.setUserpwd(s);
				step = 3;
				ApiClient.request(netCallback,
						registerParams, getApplicationContext());
			} else if (step == -2) {
				step = 3;
				ApiClient.request(netCallback,
						new LoginParams(registerParams.getUsername(), registerParams.getUserpwd()),
						getApplicationContext());
			} else if (step == -3) {
				step = 3;
				ApiClient.request(netCallback,
						new TerminalListParams(AppState.sessionId, AppState.sessionKey),
						getApplicationContext());
			}
			break;
		case 4:
			if ("添加手表".equals(s)) {
				setResult(200);
				finish();
			} else {
				setResult(100);
				finish();
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_left_iv:
			// Back on page 0 leaves, on page 3 returns the entered username and password with
			// result 2, and elsewhere rewinds only while step is -1.
			int i = pager.getCurrentItem();
			if (i == 0) {
				finish();
			} else if (i == 3) {
				Intent intent = new Intent();
				intent.putExtra("username", registerParams.getUsername());
				intent.putExtra("password", registerParams.getUserpwd());
				setResult(2, intent);
				finish();
			} else if (step == -1) {
				validCodeCallback.removeMessages(1);
				countdown = 60;
				// Every page's reset runs before the pager returns to page 0.
				for (int j = 0; j < pages.size(); j++) {
					RegisterPage page = pages.get(j);
					page.reset();
				}
				pager.setCurrentItem(0);
				titleView.setText("新用户");
			}
			break;
		}
	}
}
