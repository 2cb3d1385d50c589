/*
 * Final registration step, which shows the new account's username and password after localized
 * labels, beside a button whose caption the caller sets. Tapping the button sends that caption
 * back to the activity as step 4.
 */
package com.selravan.kids.register;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selravan.kids.R;
import com.selravan.kids.activities.RegisterActivity;
import com.selravan.kids.view.AbstractPanel;

public class RegisterStep4Page extends AbstractPanel implements
		View.OnClickListener {

	public RegisterStep4Page(Context context) {
		super(context);
	}

	@Override
	public View createView() {
		View root = View.inflate(context, R.layout.pager_register_step4, null);
		nextButton = root.findViewById(R.id.next_step_btn);
		nextButton.setOnClickListener(this);
		usernameText=root.findViewById(R.id.register_username_tv);
		passwordText=root.findViewById(R.id.register_password_tv);
		return root;
	}
	public void showCredentials(String hint,String username,String password){
		// The hint becomes the button caption, and onClick returns it as the step 4 value, so the
		// activity receives whichever hint was shown last.
		nextButton.setText(hint);
		usernameText.setText(context.getString(R.string.your_account)+username);
		passwordText.setText(context.getString(R.string.your_password)+password);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.next_step_btn:
			((RegisterActivity) context).onStepAction(4,
					nextButton.getText().toString());
			break;
		}

	}
	private Button nextButton;
	private TextView usernameText,passwordText;
}
