/*
 * Changes the signed-in user's password. onClick checks the three trimmed fields in a fixed order
 * and shows one toast for the first rule that fails. Only when every check passes does it send an
 * UpdateUserParams request, with the stored username, through ApiClient. The response goes to one
 * shared PasswordResponseCallback, which onDestroy marks as cancelled.
 */
package com.selravan.kids.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selravan.kids.R;
import com.selravan.kids.extra.ApiClient;
import com.selravan.kids.extra.AppState;
import com.selravan.kids.extra.NetCallback;
import com.selravan.kids.extra.PrefUtil;
import com.selravan.kids.extra.ToastUtil;
import com.selravan.kids.extra.net.UpdateUserParams;
import com.selravan.kids.view.WaitDialog;

public class AlterActivity extends BaseActivity implements View.OnClickListener{
	Context context;
	EditText oldPasswordEdit,newPasswordEdit,confirmPasswordEdit;
	Button submitButton;
	String oldPassword,newPassword,confirmPassword;
	WaitDialog waitDialog;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alterpassword);
		context = this;
		waitDialog = new WaitDialog(this, R.style.wait_dialog);
		initViews();
		// Must run after initViews, which is where oldPasswordEdit is assigned.
		focusOldPassword();
	};
	private NetCallback requestCallback = new PasswordResponseCallback(this);
	private void focusOldPassword(){
		oldPasswordEdit.requestFocus();
	}
	private void initViews(){
		findViewById(R.id.title_bar_left_iv).setOnClickListener(this);
		// 设置标题
		TextView tv = (TextView) findViewById(R.id.title_bar_title_tv);
		tv.setText(getString(R.string.alter_password_title));
		
		oldPasswordEdit = (EditText) findViewById(R.id.alter_oldpwd_edittext);
		newPasswordEdit = (EditText) findViewById(R.id.alter_newpwd_edittext);
		confirmPasswordEdit = (EditText) findViewById(R.id.alter_confirmpwd_edittext);
	
		submitButton = (Button) findViewById(R.id.alter_button_textview);
		submitButton.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.alter_button_textview:
			oldPassword = oldPasswordEdit.getText().toString().trim();
			newPassword = newPasswordEdit.getText().toString().trim();
			// Like the two fields above, the confirmation is trimmed before the match below.
			confirmPassword = confirmPasswordEdit.getText().toString().trim();
			// The checks run in order, so only the first failure is reported; for example, a
			// five-character new password equal to the old one gets the length message, not the
			// "same as old" one.
			if(oldPassword.equals("")|| newPassword.equals("") || confirmPassword.equals("")){
				ToastUtil.show(context, "输入项不能为空");
			}else if(newPassword.length() < 6){
				ToastUtil.show(getApplicationContext(), "新密码不能少于6位");
			}else if(oldPassword.equals(newPassword)){
				ToastUtil.show(context, "新旧密码不能相同！");
			}else if(!newPassword.equals(confirmPassword)){
				ToastUtil.show(context, "新密码与确认密码不相同");
			}else{
				// The phone number saved under "username" in preferences, or an empty string if
				// none was stored.
				String username = PrefUtil.getString(this, "username", ""); // 取出手机号
				ApiClient.send(requestCallback, new UpdateUserParams(AppState.userKey,AppState.userId,username,oldPassword,newPassword), getApplicationContext());   // 网络请求
			}
			break;
			
		case R.id.title_bar_left_iv:
			finish();
			break;
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A request sent from onClick may still be pending when the screen closes, so the shared
		// callback is flagged here.
		requestCallback.cancelled = true;
	}

	

}
