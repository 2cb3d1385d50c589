/*
 * Shows a QR code for the app's download link. The link comes from the launching intent's
 * "download_url" extra and is saved to preferences; without the extra the last saved link is used,
 * and if none was ever saved only a placeholder title is shown. initViews must run before
 * initData, which writes into the views that initViews looks up.
 */
package com.selravan.kids.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selravan.kids.R;
import com.selravan.kids.extra.AppState;
import com.selravan.kids.extra.PrefUtil;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

/**
 * 分享应用
 */
public class ShareAppActivity extends BaseActivity implements View.OnClickListener {
	private TextView appNameTv;
	private TextView descTv;
	private ImageView qrcodeIv;
	private String downloadUrl;

	/**
	 * The bitmap takes its size from the returned matrix rather than assuming 300 by 300; array
	 * entries never set stay 0, which is a fully transparent ARGB_8888 pixel.
	 */
	private Bitmap createQrBitmap(String content) throws WriterException {
		BitMatrix bitMatrix = new MultiFormatWriter().encode(content,
				BarcodeFormat.QR_CODE, 300, 300);

		int width = bitMatrix.getWidth();
		int height = bitMatrix.getHeight();
		int[] colors = new int[width * height];
		for (int y = 0; y < height; y++) {
			int offset = y * width;
			for (int x = 0; x < width; x++) {
				// 只绘制黑色模块，其余保持透明
				if (bitMatrix.get(x, y)) {
					colors[offset + x] = 0xFF000000;
				}
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);
		bitmap.setPixels(colors, 0, width, 0, 0, width, height);
		return bitmap;
	}

	private void initData() {
		downloadUrl = getIntent().getStringExtra("download_url");
		// isEmpty treats both a missing extra and an empty string as absent, so the saved link is
		// used in either case.
		if (TextUtils.isEmpty(downloadUrl)) {
			downloadUrl = PrefUtil.getString(getApplicationContext(),
					"download_url", null);
			if (downloadUrl == null) {
				appNameTv.setText("敬请期待");
				return;
			}
		} else {
			PrefUtil.putString(getApplicationContext(), "download_url",
					downloadUrl);
		}
		appNameTv.setText(getResources().getString(R.string.app_name));
		descTv.setText(getResources().getString(R.string.scan_for_download));
		try {
			// If encoding throws WriterException, the trace is printed and the image view keeps
			// whatever it showed before, while the title and description are already set.
			qrcodeIv.setImageBitmap(createQrBitmap(downloadUrl));
		} catch (WriterException e) {
			e.printStackTrace();
		}
	}

	private void initViews() {
		findViewById(R.id.title_bar_left_iv).setOnClickListener(this);
		TextView titleTv = (TextView) findViewById(R.id.title_bar_title_tv);
		titleTv.setText(getResources().getString(R.string.share_app_act_title));
		appNameTv = (TextView) findViewById(R.id.app_name_tv);
		descTv = (TextView) findViewById(R.id.desc_tv);
		qrcodeIv = (ImageView) findViewById(R.id.qrcode_iv);
		ViewGroup.LayoutParams params = qrcodeIv.getLayoutParams();
		// The image is a square with a side of 65% of the screen width; on a 1080 px screen that
		// is 702 px.
		params.width = params.height = (int) (AppState.screenWidth * 0.65f);
		qrcodeIv.setLayoutParams(params);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_left_iv: {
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
		setContentView(R.layout.activity_share_app);
		initViews();
		initData();
	}
}
