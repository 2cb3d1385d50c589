/*
 * Runs sign-up as a pager of step pages. Page 0 takes the username, the page at index 1 shows the
 * code countdown, and the step-3 page is added once the code is entered. The pages call
 * onStepAction with their index, and the step field decides what happens. Page 1 checks the
 * username, page 2 stores the code and moves on, page 3 registers, logs in or fetches the terminal
 * list, and page 4 finishes with a result code. Socket requests go through one RequestHolder that
 * onStop cancels. The resend countdown runs as handler message 1 ticking once a second.
 */
package com.selravan.kids.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.selravan.kids.R;
import com.selravan.kids.base.ActivityHandler;
import com.selravan.kids.base.BaseActivity;
import com.selravan.kids.cache.AppConfig;
import com.selravan.kids.network.SocketRequest;
import com.selravan.kids.network.socket.request.GetValidCodeParams;
import com.selravan.kids.network.socket.request.LoginParams;
import com.selravan.kids.network.socket.request.RegisterParams;
import com.selravan.kids.network.socket.request.TerminalListParams;
import com.selravan.kids.presenter.RequestHolder;
import com.selravan.kids.register.RegisterPagerAdapter;
import com.selravan.kids.register.RegisterStep1Page;
import com.selravan.kids.register.RegisterStep2Page;
import com.selravan.kids.register.RegisterStep3Page;
import com.selravan.kids.view.AbstractPanel;
import com.selravan.kids.view.MyViewPager2;

import java.util.ArrayList;
import java.util.List;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

	TextView titleView;
	MyViewPager2 pager;
	List<AbstractPanel> pages;
	RegisterPagerAdapter pagerAdapter;
	RegisterParams registerParams;
	/**
	 * Progress marker: -1 before anything is sent, 1 after the username check and 3 once the final
	 * request is sent. At step 3, -2 means log in and -3 means load the terminal list.
	 */
	int step;
	/**
	 * Seconds left before a code can be resent. It starts at 120 and resets to 120 when it runs
	 * out.
	 */
	int countdown;
	RequestHolder client;
	public String openAppHint;
	boolean sentFlag;
	View rootView;
	/**
	 * Static and set in onCreate; case 4 compares it with the page's data.
	 */
	public static String addWatchText;
	ActivityHandler handler = new ActivityHandler(this);

	void requestTerminalList(String phone, String token) {
		SocketRequest socketRequest;
		socketRequest = new SocketRequest(new TerminalListParams(phone, token),
				new RegisterTerminalListListener(this));
		client.enqueueSocket(socketRequest);
	}

	final void login(String phone, String password, String country) {
		client.enqueueSocket(new SocketRequest(new LoginParams(phone, password,
				country), new RegisterLoginListener(this, phone, password,
				country)));
	}

	private void initViews() {
		findViewById(R.id.title_bar_left_iv).setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.title_bar_title_tv);
		titleView.setText(getString(R.string.new_user));
		pager = (MyViewPager2) findViewById(R.id.pager);
		pages = new ArrayList<AbstractPanel>();
		pages.add(new RegisterStep1Page(this));
		pagerAdapter = new RegisterPagerAdapter(pages);
		pager.setAdapter(pagerAdapter);
		rootView = findViewById(R.id.root);
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(new RegisterKeyboardLayoutListener(this));
	}

	public void requestValidCode() {
		GetValidCodeParams params = new GetValidCodeParams(
				registerParams.getUsername(), registerParams.getCountry());
		client.enqueueSocket(new SocketRequest(params,
				new RegisterCountdownListener(this)));
	}

	public void onStepAction(int pageIndex, String data) {
		// A page index equal to the current step is ignored, so repeating the username or final
		// action does not send the request twice.
		if (step != pageIndex) {
			SocketRequest socketRequest;
			switch (pageIndex) {
			case 1:// 新用户
				registerParams = new RegisterParams();
				registerParams.setUsername(data);
				step = 1;
				// The username check sends a valid-code request with no country; registerParams is
				// recreated here, dropping earlier input.
				GetValidCodeParams params = new GetValidCodeParams(data, null);
				socketRequest = new SocketRequest(params,
						new RegisterUsernameCheckListener(this));
				client.enqueueSocket(socketRequest);
				break;
			case 2:// 验证码验证
				// Entering the code stops the countdown ticks.
				handler.removeMessages(1);
				registerParams.setValidcode(data);
				// The step-3 page is appended only when absent, so going back and forth adds it
				// once.
				if (pages.size() < 3) {
					pages.add(new RegisterStep3Page(this));
					pagerAdapter.notifyDataSetChanged();
				}
				pager.setCurrentItem(2);
				titleView.setText(getString(R.string.register));
				break;
			case 3:// 注册
				if (step == -1) {// 新用户注册
					registerParams.setUserpwd(data);
					step = 3;
					socketRequest = new SocketRequest(registerParams,
							new RegisterValidCodeListener(this));
					client.enqueueSocket(socketRequest);
				} else if (step == -2) {
					step = 3;
					login(registerParams.getUsername(),
							registerParams.getUserpwd(),
							registerParams.getCountry());
				} else if (step == -3) {
					step = 3;
					AppConfig appConfig = new AppConfig();
					requestTerminalList(appConfig.getUserKey(),
							appConfig.getUserId());
				}
				break;
			case 4:
				// Data equal to the add-watch text finishes with result 200, and anything else
				// with 100.
				if (addWatchText.equals(data)) {
					setResult(200);
					finish();
				} else {
					setResult(100);
					finish();
				}
				break;
			}
		}
	}

	// Countdown tick for resending the verification code
	@Override
	protected void onMessage(Message msg) {
		// Each tick lowers countdown, updates the page at index 1 and schedules the next tick one
		// second later. From 120 the page shows 119 down to 0, and the next tick reaches -1,
		// resets to 120 and stops rescheduling.
		switch (msg.what) {
		case 1:
			countdown--;
			if (countdown < 0) {
				countdown = 120;
			} else {
				((RegisterStep2Page) pages.get(1)).setCountdown(countdown);
				handler.sendEmptyMessageDelayed(1, 1000);
			}
			break;
		}
	}

	private static final int REQUEST_CONTACT = 10000;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the contact picker's reply with result code 10001 (REQUEST_CONTACT + 1) fills the
		// step-1 page.
		if (requestCode == REQUEST_CONTACT && resultCode == REQUEST_CONTACT + 1) {
			String number = data.getStringExtra("number");
			String username = data.getStringExtra("name");
			RegisterStep1Page page = (RegisterStep1Page) pages.get(0);
			page.onCredentialsChanged(username, number);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_left_iv:
			// From page 0 back finishes, and from page 3 it returns the username and password with
			// result 2. On other pages back works only while step is -1: it stops the countdown,
			// resets every page and returns to page 0.
			int currentPage = pager.getCurrentItem();
			if (currentPage == 0) {
				finish();
			} else if (currentPage == 3) {
				Intent intent = new Intent();
				intent.putExtra("username", registerParams.getUsername());
				intent.putExtra("password", registerParams.getUserpwd());
				setResult(2, intent);
				finish();
			} else {
				if (step == -1) {
					handler.removeMessages(1);
					countdown = 120;
					for (int i = 0; i < pages.size(); i++)
						pages.get(i).onShow();
					pager.setCurrentItem(0);
					titleView.setText(getString(R.string.new_user));
				}
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		client = new RequestHolder();
		initViews();
		// Setting step to -1 lets the first page-1 action pass the guard in onStepAction.
		step = -1;
		countdown = 120;
		openAppHint = getString(R.string.open_app_prefix)+getString(R.string.app_name);
		addWatchText = getString(R.string.add_watch);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing pending ticks keeps the countdown from touching pages after destruction.
		handler.removeMessages(1);
	}

	@Override
	protected void onStop() {
		super.onStop();
		client.cancel();
	}
}
