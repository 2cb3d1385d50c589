/*
 * First registration step, with a username field that must hold 3 to 16 digits, an agreement
 * checkbox, links to the country and agreement screens, and a next button. Step1TextWatcher and
 * Step1CheckListener share usernameValid and agreementBox with this page so that next is enabled
 * only when both conditions hold. Tapping next hands the trimmed username to the hosting activity
 * as step 1.
 */
package com.selravan.kids.register;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.selravan.kids.R;
import com.selravan.kids.activities.AgreementActivity;
import com.selravan.kids.activities.ChooseCountryActivity;
import com.selravan.kids.activities.RegisterActivity;
import com.selravan.kids.view.AbstractPanel;

public class RegisterStep1Page extends AbstractPanel implements
		View.OnClickListener {
	private EditText usernameInput;

	public RegisterStep1Page(Context context) {
		super(context);
	}

	@Override
	public View createView() {
		View root = View.inflate(context, R.layout.pager_register_step1, null);
		nextButton = root.findViewById(R.id.next_step_btn);
		nextButton.setOnClickListener(this);
		root.findViewById(R.id.agreement_tv).setOnClickListener(this);
		root.findViewById(R.id.choose_country_rl).setOnClickListener(this);
		usernameInput = root.findViewById(R.id.register_username_et);
		usernameInput.requestFocus();
		usernameInput.addTextChangedListener(new Step1TextWatcher(this));
		agreementBox = root.findViewById(R.id.agreement_cb);
		// the agreement row is hidden for some branded builds
		if("Brand Beta".equals("Brand Alpha")||"Brand Gamma".equals("Brand Alpha")||"Brand Delta".equals("Brand Alpha")){
			root.findViewById(R.id.agreement_ll).setVisibility(View.INVISIBLE);
		}else
			agreementBox.setOnCheckedChangeListener(new Step1CheckListener(this));
		return root;
	}

	public void onCredentialsChanged(String username, String password){
		
	}
	boolean usernameValid;
	CheckBox agreementBox;
	public void setNextEnabled(boolean enabled) {
		nextButton.setEnabled(enabled);
	}

	@Override
	public void onShow() {
		// Clearing the field fires the watcher on an empty string, which sets usernameValid to
		// false and disables next, so every showing starts blocked.
		usernameInput.setText("");
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch(v.getId()){
		case R.id.choose_country_rl:
			intent=new Intent(context,ChooseCountryActivity.class);
			((RegisterActivity)context).startActivityForResult(intent,10000);
			break;
		case R.id.agreement_tv:
			intent=new Intent(context,AgreementActivity.class);
			context.startActivity(intent);
			break;
		case R.id.next_step_btn:
			String username = usernameInput.getText().toString().trim();
			// Disabled before the hand-off so that a second tap cannot resubmit the step. Editing
			// the username re-enables it through the watcher.
			nextButton.setEnabled(false);
			((RegisterActivity) context).onStepAction(1, username);
			break;
		}
		
	}
	View nextButton;
}
