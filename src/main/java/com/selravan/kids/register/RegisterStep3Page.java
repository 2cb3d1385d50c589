/*
 * Third registration step, with a password field and a next button. Tapping next hides the soft
 * keyboard, disables the button and passes the trimmed password to the hosting activity as step 3.
 */
package com.selravan.kids.register;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.selravan.kids.R;
import com.selravan.kids.activities.RegisterActivity;
import com.selravan.kids.view.AbstractPanel;

public class RegisterStep3Page extends AbstractPanel implements
		View.OnClickListener {
	private EditText passwordInput;

	public RegisterStep3Page(Context context) {
		super(context);
	}

	@Override
	public View createView() {
		View root = View.inflate(context, R.layout.pager_register_step3, null);
		nextButton = root.findViewById(R.id.next_step_btn);
		nextButton.setOnClickListener(this);
		passwordInput = root.findViewById(R.id.register_password_et);
		passwordInput.addTextChangedListener(new Step3TextWatcher(this));
		return root;
	}

	public void setNextEnabled(boolean enabled) {
		nextButton.setEnabled(enabled);
	}

	@Override
	public void onShow() {
		passwordInput.setText("");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.next_step_btn:
			// Surrounding spaces are trimmed, so " abc " is submitted as "abc".
			String password = passwordInput.getText().toString().trim();
			InputMethodManager imm = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// Dismisses the keyboard opened for this field, found through its window token, before
			// the step is handed over.
			imm.hideSoftInputFromWindow(passwordInput.getWindowToken(), 0);
			nextButton.setEnabled(false);
			((RegisterActivity) context).onStepAction(3, password);
			break;
		}

	}

	View nextButton;
}
