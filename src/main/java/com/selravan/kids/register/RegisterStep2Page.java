/*
 * Second registration step, which shows the username, takes a verification code and holds a resend
 * button whose label the activity drives through setCountdown. Showing the page and tapping resend
 * both put the button into a disabled sending state before the activity is asked for a code.
 */
package com.selravan.kids.register;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selravan.kids.R;
import com.selravan.kids.activities.RegisterActivity;
import com.selravan.kids.view.AbstractPanel;

public class RegisterStep2Page extends AbstractPanel implements
		View.OnClickListener {
	private EditText codeInput;

	public RegisterStep2Page(Context context) {
		super(context);
	}

	@Override
	public View createView() {
		View root = View.inflate(context, R.layout.pager_register_step2, null);
		nextButton = root.findViewById(R.id.next_step_btn);
		nextButton.setOnClickListener(this);
		validCodeButton=root.findViewById(R.id.get_validcode_btn);
		validCodeButton.setOnClickListener(this);
		usernameText=root.findViewById(R.id.username_tv);
		codeInput=root.findViewById(R.id.register_validcode_et);
		codeInput.addTextChangedListener(new Step2TextWatcher(this));
		return root;
	}
	public void setCountdown(int i){
			// A positive count keeps the button disabled and appends the count, so 30 shows the
			// resend label followed by (30). Zero or below restores the plain label and re-enables
			// the button.
			if(i>0){
				validCodeButton.setText(context.getString(R.string.re_send)+"("+i+")");
			}else{
				validCodeButton.setText(context.getString(R.string.re_send));
				validCodeButton.setEnabled(true);
			}
	}
	public void setUsername(String username){
		usernameText.setText(username);
	}

	@Override
	public void onShow() {
		codeInput.setText("");
		validCodeButton.setText(context.getString(R.string.sending));
		validCodeButton.setEnabled(false);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.next_step_btn:
			// The trimmed code goes out as step 2. Unlike steps 1 and 3, next is not disabled
			// here, so repeated taps each call the activity.
			String code = codeInput.getText().toString().trim();
			((RegisterActivity) context).onStepAction(2, code);
			break;
		case R.id.get_validcode_btn:
			validCodeButton.setText(context.getString(R.string.sending));
			validCodeButton.setEnabled(false);
			((RegisterActivity)context).requestValidCode();
			break;
	}
	}

	View nextButton;
	private TextView usernameText;
	private Button validCodeButton;
}
