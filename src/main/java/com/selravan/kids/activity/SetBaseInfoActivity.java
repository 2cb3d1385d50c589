/*
 * Collects a nickname and phone number for the device whose imei comes in the launching intent,
 * checks both, and returns all three to the caller as the activity result. onCreate reads the imei
 * before initViews wires up the fields. The commit handler shows a toast and keeps the screen open
 * when the trimmed name is empty or the phone is not 3 to 16 digits.
 */
package com.selravan.kids.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selravan.kids.R;
import com.selravan.kids.base.BaseActivity;
import com.selravan.kids.view.ByteLengthFilter;

import common.util.ToastUtil;

/**
 * 设置昵称
 */
public class SetBaseInfoActivity extends BaseActivity implements View.OnClickListener {
	private EditText nameEt;
	private EditText phoneEt;

	/**
	 * Copied unchanged from the launching intent into the result, so it is null when the caller
	 * sent no "imei" extra.
	 */
	private String imei;

	/**
	 * The name field takes focus first. ByteLengthFilter applies only to the name; the phone field
	 * has no input filter.
	 */
	private void initViews() {
		TextView titleTv = (TextView) findViewById(R.id.title_bar_title_tv);
		titleTv.setText("添加手表");
		findViewById(R.id.title_bar_left_iv).setOnClickListener(this);
		findViewById(R.id.commit_btn).setOnClickListener(this);
		nameEt = (EditText) findViewById(R.id.base_info_name);
		nameEt.requestFocus();
		phoneEt = (EditText) findViewById(R.id.base_info_phone);
		nameEt.setFilters(new InputFilter[] { new ByteLengthFilter() });
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_left_iv: {
			finish();
			break;
		}
		case R.id.commit_btn: {
			String name = nameEt.getText().toString().trim();
			String phone = phoneEt.getText().toString().trim();
			if ("".equals(name)) {
				ToastUtil.show(getApplicationContext(), "昵称不能为空");
				break;
			}
			// matches tests the whole string, so "12" (too short) and "+8613800" (the plus is not
			// a digit) both fail, while "13800" passes.
			if (!phone.matches("\\d{3,16}")) {
				ToastUtil.show(getApplicationContext(), "手机号码格式不正确");
				break;
			}
			// The extra keys "name", "phone" and "imei" are what the caller reads back from the
			// result.
			Intent data = new Intent();
			data.putExtra("name", name);
			data.putExtra("phone", phone);
			data.putExtra("imei", imei);
			setResult(RESULT_OK, data);
			finish();
			break;
		}
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setbaseinfo);
		imei = getIntent().getStringExtra("imei");
		initViews();
	}
}
