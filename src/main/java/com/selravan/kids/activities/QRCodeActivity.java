/*
 * Shows a device's QR code page. Once views are bound, loadData fetches the current terminal, its
 * cached user info and the IMEI from the step cache. refreshViews then fills the title, avatar,
 * both name views and the QR image. The QR image and its label appear only for a non-empty IMEI; a
 * failed encode leaves the image unset but the label is still written.
 */
package com.selravan.kids.activities;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.selravan.kids.R;
import com.selravan.kids.base.BaseActivity;
import com.selravan.kids.cache.StepCache;
import com.selravan.kids.cache.TerminalInfoCache;
import com.selravan.kids.network.socket.response.QueryUserTerminalInfoResult;
import com.selravan.kids.network.socket.response.TerminallistResult;
import com.selravan.kids.view.AvatarRenderer;
import com.selravan.kids.view.CircleImageView;

import common.qrcode.QRCodeEncoder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.pager_qrcode)
public class QRCodeActivity extends BaseActivity {
	@ViewById(R.id.title_bar_title_tv)
	TextView titleView;
	@ViewById(R.id.big_terminal_name_tv)
	TextView bigNameView;
	@ViewById(R.id.small_terminal_name_tv)
	TextView smallNameView;
	@ViewById(R.id.center_head_iv)
	CircleImageView headView;
	@ViewById(R.id.qrcode_tv)
	TextView qrcodeTextView;
	@ViewById(R.id.qrcode_iv)
	ImageView qrcodeView;
	TerminallistResult.Terminal terminal;
	QueryUserTerminalInfoResult.Data userInfo;
	private String imei;

	private void refreshViews() {
		titleView.setText(getString(R.string.qrcode_title));
		Bitmap bitmap = AvatarRenderer.getAvatarBitmap(this, terminal.terminalid,
				terminal.userterminalid, userInfo.gender);
		headView.setImageBitmap(bitmap);
		bigNameView.setText(userInfo.name);
		smallNameView.setText(userInfo.name);
		if (!TextUtils.isEmpty(imei)) {
			try {
				// The code is set as the view's background drawable, not as its image source.
				qrcodeView.setBackgroundDrawable(new BitmapDrawable(
						QRCodeEncoder.encode(imei))); // create qr code view
			} catch (Exception e) {
				e.printStackTrace();
			}
			// A 15-character id gets the WID prefix, and any other length gets CID.
			if (imei.length() == 15) {
				qrcodeTextView.setText("WID:" + imei);
			} else {
				qrcodeTextView.setText("CID:" + imei);
			}
		}
	}

	/**
	 * Runs once the annotated views are injected, so the view fields are usable here.
	 */
	@AfterViews
	void loadData() {
		terminal = getTerminal();
		TerminalInfoCache terminalInfoCache = new TerminalInfoCache(terminal.userterminalid);
		userInfo = terminalInfoCache.getTerminalInfo();
		// imei must be set before refreshViews, which uses it to decide whether to draw the code
		// at all.
		imei = new StepCache(terminal.terminalid).getTerminalConfig().imei;
		refreshViews();
	}

	@Click(R.id.backRl)
	void onBackClick() {
		finish();
	}
}
