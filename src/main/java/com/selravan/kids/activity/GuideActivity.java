/*
 * First-run guide with four full-screen images in a pager, one indicator point per image, and a
 * licence agreement checkbox. For brands other than the three listed in onCreate, the agreement
 * text is underlined and made clickable, and a tap opens a popup that loads a bundled HTML file.
 * The finish button needs the checkbox ticked; it then stores "showguide" as false, opens
 * LoginActivity and closes this screen. The pager adapter and page-change listener both receive
 * this activity.
 */
package com.selravan.kids.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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
import com.selravan.kids.extra.AppState;
import com.selravan.kids.extra.DensityUtil;
import com.selravan.kids.extra.PrefUtil;
import com.selravan.kids.extra.ToastUtil;
import com.selravan.kids.extra.login.LoginActivity;
import com.selravan.kids.extra.viewpager.MyViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 导航页,引导界面,新手去到引导页
 * 
 */
public class GuideActivity extends Activity implements View.OnClickListener {

	private int[] guideImages = { R.drawable.guide1, R.drawable.guide2,
			R.drawable.guide3, R.drawable.guide4 };

	List<ImageView> guideImageViews = new ArrayList<ImageView>();
	View overGuideButton;// 完成按钮
	LinearLayout pointGroup;//标签布局
	View agreementLayout;//最下面的小布局
	private CheckBox agreementCheckBox;//选择框
	private FrameLayout rootLayout;
	int pageIndex;//界面的索引

	boolean showAgreement;//是否显示协议

	@Override
	protected void onCreate(Bundle savedInstances) {
		super.onCreate(savedInstances);
		setContentView(R.layout.activity_guide);
		final MyViewPager viewPager = (MyViewPager) findViewById(R.id.viewpager);
        overGuideButton = findViewById(R.id.guide_over_btn);
        overGuideButton.setOnClickListener(this);
		pointGroup = (LinearLayout) findViewById(R.id.guide_point_group);
	
		
		agreementLayout = findViewById(R.id.agreement_ll);
		agreementCheckBox = (CheckBox) findViewById(R.id.agreement_cb);
		
		// showAgreement becomes true, and the agreement text becomes clickable, only when
		// AppState.brandName matches none of these three names.
		if (!"中性".equals(AppState.brandName)
				&& !"中性长连接-在哪儿".equals(AppState.brandName)
				&& !"示例厂商-Demo".equals(AppState.brandName)) {
			showAgreement = true;
			TextView agreementTv = (TextView) findViewById(R.id.agreement_tv);
			agreementTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
			agreementTv.setOnClickListener(this);
		}
		final int pointWidth = DensityUtil.dpToPx(this, 12);
		final int pointHeight = DensityUtil.dpToPx(this, 16);
		final int margin = DensityUtil.dpToPx(this, 8);

		for (int i = 0; i < guideImages.length; i++) {
			// 索引页面
			ImageView iv = new ImageView(this);
			iv.setBackgroundResource(guideImages[i]);
			guideImageViews.add(iv);

			// 索引点
			View point = new View(this);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(pointWidth, pointHeight);
			lp.leftMargin = margin;
			point.setLayoutParams(lp);
			point.setBackgroundResource(R.drawable.selector_guide_point_bg);
			// Points start disabled; enabling the first one below marks page 0 as the current
			// page.
			point.setEnabled(false);
			pointGroup.addView(point);
		}
		viewPager.setAdapter(new GuidePagerAdapter(this));
		viewPager.setOnPageChangeListener(new GuidePageChangeListener(this));
		pointGroup.getChildAt(0).setEnabled(true);
		// rootLayout is the anchor on which the agreement popup is centred.
		this.rootLayout = (FrameLayout) findViewById(R.id.root);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
        case R.id.guide_over_btn:
        	// This check applies whatever the value of showAgreement, so the box must be ticked
        	// for every brand.
        	if(agreementCheckBox.isChecked()){
        		// "showguide" is written only on this successful path, just before switching to
        		// the login screen.
        		PrefUtil.putBoolean(getApplicationContext(), "showguide", false);
        		startActivity(new Intent(this, LoginActivity.class));
				finish();
        	}else{
        		ToastUtil.show(getApplicationContext(), "请勾选安装许可协议");
        	}
            break;
        case R.id.agreement_tv:
        	showAgreementPopup();
        	break;
        default:
            break;
        }
	}

	private void showAgreementPopup() {
		View contentView = getLayoutInflater().inflate(R.layout.popwindow_agreement, null);
		WebView webView = (WebView)contentView.findViewById(R.id.agreement_webview);
		// Loads agreement.html from the app's assets folder.
		webView.loadUrl("file:///android_asset/agreement.html");
		// The popup is sized to wrap its content, and the final true makes it focusable.
		PopupWindow photoWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
		// A background is set so that, with focusable true, touches outside the popup and the back
		// key can dismiss it.
		photoWindow.setBackgroundDrawable(new ColorDrawable());
        photoWindow.showAtLocation(rootLayout, Gravity.CENTER, 0, 0);
	}

	
}
