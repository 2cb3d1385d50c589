/*
 * Collects the watch wearer's name, gender and phone number, then the user's relation to them,
 * over two pages that share one screen. TerminalInfoPresenter drives the flow: the activity
 * forwards back and save clicks to it. The presenter calls back through FillWatchInfoView to
 * choose child or elder wording, validate and read the input, switch pages and open the fence
 * editor. It is created and attached in initViews and cancelled in onDestroy.
 */
package com.selravan.kids.activities;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.selravan.kids.R;
import com.selravan.kids.base.BaseActivity;
import com.selravan.kids.network.socket.response.FencingListResult;
import com.selravan.kids.terminal.FillWatchInfoView;
import com.selravan.kids.terminal.TerminalInfoPresenter;
import com.selravan.kids.view.ByteLengthFilter;
import com.selravan.kids.view.RelationAdapter;
import common.util.DensityUtil;
import common.util.ToastUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_fill_watch_info)
public class FillWatchInfoActivity extends BaseActivity implements FillWatchInfoView {

	@ViewById(R.id.title_bar_title_tv)
	TextView titleText;

	@ViewById(R.id.set_name_ll)
	LinearLayout nameLayout;

	@ViewById(R.id.watch_name_et)
	EditText nameEdit;

	@ViewById(R.id.setgender_girl_radio_btn)
	RadioButton girlRadio;

	@ViewById(R.id.setgender_boy_radio_btn)
	RadioButton boyRadio;

	@ViewById(R.id.watch_phone_num_et)
	EditText phoneEdit;

	@ViewById(R.id.set_relation_ll)
	LinearLayout relationLayout;

	@ViewById(R.id.set_relation_desc_tv)
	TextView relationDesc;

	@ViewById(R.id.set_relation_gv)
	GridView relationGrid;

	private TerminalInfoPresenter presenter;

	private InputMethodManager inputMethodManager;

	/**
	 * Guards the one-time label and icon setup in showChildMode and showElderMode, so a later call
	 * only switches pages.
	 */
	private boolean initialized;

	RelationAdapter relationAdapter;

	private String terminalId;

	private String userTerminalId;

	/**
	 * name and phone hold the trimmed text captured by the last validateInput call; getName and
	 * getPhone return them, so they stay null until that call runs.
	 */
	private String name;

	private String phone;

	@AfterViews
	void initViews(){
		initialized = false;
		Intent intent = getIntent();
		terminalId = intent.getStringExtra("terminalid");
		userTerminalId = intent.getStringExtra("userterminalid");
		presenter = new TerminalInfoPresenter(terminalId, userTerminalId);
		presenter.attach(this);
		nameEdit.setFilters(new InputFilter[] { new ByteLengthFilter() });
		relationAdapter = new RelationAdapter(this);
		relationGrid.setAdapter(relationAdapter);
		relationGrid.setOnItemClickListener(new FillWatchInfoRelationClickListener(this));
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	/**
	 * The title-bar back button calls presenter.resume(), the same call the system back key makes
	 * below.
	 */
	@Click(R.id.title_bar_left_iv)
	void onBackClick() {
		presenter.resume();
	}

	@Click(R.id.save_tv)
	void onNextClick() {
		presenter.pause();
	}

	@Override
	public boolean validateInput() {
		name = nameEdit.getText().toString().trim();
		phone = phoneEdit.getText().toString().trim();
		// An empty name or phone gets one toast. Otherwise the phone must be 3 to 16 digits, so
		// "12" and "138-0013" fail while "13800138000" passes. Both fields are stored even when
		// validation fails.
		if ("".equals(name) || "".equals(phone)) {
			ToastUtil.show(getApplicationContext(), R.string.input_empty);
		} else if (phone.matches("\\d{3,16}")) {
			return true;
		} else {
			ToastUtil.show(getApplicationContext(), R.string.error_phonenumber_input);
		}
		return false;
	}

	@Override
	public void showChildMode() {
		if (!initialized) {
			initialized = true;
			girlRadio.setText("女孩");
			boyRadio.setText("男孩");
			nameEdit.setHint("请输入宝贝的姓名");

			// Icons are 93 dp square above each radio label; setCompoundDrawables draws with the
			// bounds as set, so setBounds must come first.
			int drawableSize = DensityUtil.dpToPx(this, 93.0F);

			Drawable girlIcon = ContextCompat.getDrawable(this, R.drawable.selector_setgender_girl_bg4);
			girlIcon.setBounds(0, 0, drawableSize, drawableSize);
			girlRadio.setCompoundDrawables(null, girlIcon, null, null);
			Drawable boyIcon = ContextCompat.getDrawable(this, R.drawable.selector_setgender_boy_bg4);
			boyIcon.setBounds(0, 0, drawableSize, drawableSize);
			boyRadio.setCompoundDrawables(null, boyIcon, null, null);
		}
		showInfoPage();
	}

	@Override
	public void showElderMode() {
		// Same setup as child mode but with elder wording and the bg5 icon set; it also replaces
		// the relation prompt, which child mode does not touch.
		if (!initialized) {
			initialized = true;
			girlRadio.setText("女");
			boyRadio.setText("男");
			nameEdit.setHint("请输入老人的姓名");
			relationDesc.setText("我是老人的");

			int drawableSize = DensityUtil.dpToPx(this, 93.0F);

			Drawable girlIcon = ContextCompat.getDrawable(this, R.drawable.selector_setgender_girl_bg5);
			girlIcon.setBounds(0, 0, drawableSize, drawableSize);
			girlRadio.setCompoundDrawables(null, girlIcon, null, null);
			Drawable boyIcon = ContextCompat.getDrawable(this, R.drawable.selector_setgender_boy_bg5);
			boyIcon.setBounds(0, 0, drawableSize, drawableSize);
			boyRadio.setCompoundDrawables(null, boyIcon, null, null);
		}
		showInfoPage();
	}

	@Override
	public void goToFencingEdit() {
		// Prefills a new fence named 家 with radius 500, notice 3 and fencing type 1. Finishing
		// here means backing out of the editor does not return to this form.
		FencingListResult.Data fencing = new FencingListResult.Data();
		fencing.fencingname = "家";
		fencing.notice = 3;
		fencing.fencingtype = 1;
		fencing.radius = 500;
		Intent intent = new Intent(this, FencingEditActivity_.class);
		intent.putExtra("terminalid", terminalId);
		intent.putExtra("userterminalid", userTerminalId);
		intent.putExtra("fencing", fencing);
		startActivity(intent);
		finish();
	}

	@Override
	public void openRelationPage() {
		showRelationPage();
	}

	@Override
	public void onNoop() {
		// NO-OP
	}

	@Override
	public void onNoopThird() {
		
	}

	@Override
	public void onNoopAlt() {
		// NO-OP
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getPhone() {
		return phone;
	}

	@Override
	public int getGender() {
		// Gender code is 2 when the girl button is checked and 1 otherwise, including when neither
		// is checked.
		return girlRadio.isChecked() ? 2 : 1;
	}

	@Override
	public String getRelationName() {
		return relationAdapter.getSelected().name;
	}

	@Override
	public void showRelationDescription() {
		// Builds the prompt from the name captured by validateInput, so that call must come first
		// or the prompt shows null.
		relationDesc.setText(String.format("我是%s的", name));
		showRelationPage();
	}

	/**
	 * Does not call super, so the back key never finishes the activity directly; the presenter
	 * decides what happens through resume().
	 */
	@Override
	public void onBackPressed() {
		presenter.resume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		presenter.cancel();
	}

	private void showRelationPage() {
		// Hides the keyboard opened for the name field before switching. INVISIBLE keeps each
		// page's layout space while only one page shows, and the shown page fades in over 500 ms.
		inputMethodManager.hideSoftInputFromWindow(nameEdit.getWindowToken(), 0);
		titleText.setText("关系");
		nameLayout.setVisibility(View.INVISIBLE);
		relationLayout.setVisibility(View.VISIBLE);
		ObjectAnimator.ofFloat(relationLayout, "alpha", new float[] { 0.0F, 1.0F }).setDuration(500).start();
	}

	private void showInfoPage() {
		titleText.setText(getString(R.string.userinfo));
		relationLayout.setVisibility(View.INVISIBLE);
		nameLayout.setVisibility(View.VISIBLE);
		ObjectAnimator.ofFloat(nameLayout, "alpha", new float[] { 0.0F, 1.0F }).setDuration(500).start();
	}
}
