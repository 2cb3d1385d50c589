/*
 * Shows a four-image introduction pager with a dot indicator, then lets the user continue to login
 * once the agreement box is checked. initViews builds one ImageView and one dot per image and
 * wires GuidePagerAdapter and GuidePageChangeListener to the shared pageViews, pointGroup and
 * currentPage fields. It also queues an update check; a successful check opens UpdateAppDialog,
 * whose listener can start the download service. Pending requests are cancelled in onStop.
 */
package com.selravan.kids.activities;

import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selravan.kids.R;
import com.selravan.kids.base.BaseActivity;
import com.selravan.kids.network.SocketRequest;
import com.selravan.kids.network.socket.request.GetNewAppParams;
import com.selravan.kids.network.socket.response.GetNewAppResult;
import com.selravan.kids.presenter.RequestHolder;
import com.selravan.kids.view.MyViewPager;
import com.selravan.kids.view.dialog.UpdateAppDialog;

import common.util.DensityUtil;
import common.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_guide)
public class GuideActivity extends BaseActivity {

	@ViewById(R.id.guide_point_group)
	LinearLayout pointGroup;

	@ViewById(R.id.viewpager)
	MyViewPager viewPager;

	@ViewById(R.id.guide_over_btn)
	View guideOverButton;

	@ViewById(R.id.agreement_ll)
	View agreementLayout;

	@ViewById(R.id.agreement_cb)
	CheckBox agreementCheckBox;

	@ViewById(R.id.agreement_tv)
	TextView agreementText;

	@ViewById(R.id.root)
	FrameLayout rootLayout;

	/**
	 * Index of the page whose dot is enabled; it starts at 0 to match the first dot enabled in
	 * initViews.
	 */
	int currentPage;

	List<ImageView> pageViews = new ArrayList<>();

	private int[] guideImages = {
			R.drawable.guide1,
			R.drawable.guide2,
			R.drawable.guide3,
			R.drawable.guide4
	};

	RequestHolder socketSender;

	/**
	 * Read by the page listener to decide whether the agreement row appears on the last page.
	 */
	boolean showAgreement;

	@AfterViews
	void initViews(){
		// The agreement link is underlined and showAgreement is set only when none of the three
		// names equals the compared name.
		if ("VendorOne-AppOne".equals("VendorFour-AppFour") || "VendorTwo_AppTwo".equals("VendorFour-AppFour") || "VendorThree_AppThree".equals("VendorFour-AppFour")) {
			// these builds keep the agreement hidden
		} else {
			showAgreement = true;
			agreementText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		}
		// Each dot is 12×16 dp with an 8 dp left gap. All dots start disabled, and the selector
		// background marks the enabled one as current.
		int pointWidth = DensityUtil.dpToPx(this, 12.0F);
		int pointHeight = DensityUtil.dpToPx(this, 16.0F);
		int leftMargin = DensityUtil.dpToPx(this, 8.0F);
		for (int i = 0; i < guideImages.length; i++){
			ImageView imageView = new ImageView(this);
			imageView.setBackgroundResource(guideImages[i]);
			pageViews.add(imageView);
			View pointView = new View(this);
			LinearLayout.LayoutParams pointLayout = new LinearLayout.LayoutParams(pointWidth, pointHeight);
			pointLayout.leftMargin = leftMargin;
			pointView.setLayoutParams(pointLayout);
			pointView.setBackgroundResource(R.drawable.selector_guide_point_bg);
			pointView.setEnabled(false);
			pointGroup.addView(pointView);
		}
		viewPager.setAdapter(new GuidePagerAdapter(this));
		viewPager.setOnPageChangeListener(new GuidePageChangeListener(this));
		// Enables the first dot because the pager opens on page 0 and no page-selected event fires
		// for that initial page.
		pointGroup.getChildAt(0).setEnabled(true);
		socketSender = new RequestHolder();
		checkUpdate();
	}

	@Click({R.id.guide_over_btn, R.id.agreement_tv})
	void onViewClick(View view){
		switch (view.getId()) {
		case R.id.guide_over_btn:
			// Login opens only when the agreement box is checked, and the guide then finishes so
			// the back key does not return to it.
			if (agreementCheckBox.isChecked()) {
				openActivity(LoginActivity.class);
				finish();
			} else {
				ToastUtil.show(getApplicationContext(), R.string.choose_agreement);
			}
			break;
		case R.id.agreement_tv:
			showAgreementPopup();
			break;
		default:
			break;
		}
	}

	void showUpdateDialog(GetNewAppResult result) {
		new UpdateAppDialog(this, result, new GuideUpdateDialogListener(this, result)).show();
	}

	private void checkUpdate(){
		// The update request is queued only when external storage is mounted; otherwise no check
		// is made.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			socketSender.enqueueSocket(new SocketRequest(new GetNewAppParams(1, String.valueOf(15080), "VendorFour-AppFour"), new GuideUpdateCallback(this)));
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Cancels requests still queued on socketSender once the screen stops.
		socketSender.cancel();
	}

	private void showAgreementPopup() {
		// Shows the bundled agreement page in a focusable pop-up centered over the root layout.
		View agreementView = getLayoutInflater().inflate(R.layout.popwindow_agreement, null);
		WebView webview = agreementView.findViewById(R.id.agreement_webview);
		webview.loadUrl("file:///android_asset/agreement.html");
		PopupWindow agreementPopup = new PopupWindow(agreementView, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, true);
		agreementPopup.setBackgroundDrawable(new ColorDrawable());
		agreementPopup.showAtLocation(rootLayout, Gravity.CENTER, 0, 0);
	}
}
