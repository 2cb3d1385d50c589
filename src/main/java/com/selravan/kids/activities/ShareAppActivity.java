/*
 * Shows a share screen with the app name, a description and a QR code view, and asks the server
 * for the download URL over a socket request whose reply goes to ShareAppDownloadUrlListener. The
 * request is sent in onCreate, cancelled in onStop and sent again in onRestart.
 */
package com.selravan.kids.activities;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.selravan.kids.R;
import com.selravan.kids.base.BaseActivity;
import com.selravan.kids.network.SocketRequest;
import com.selravan.kids.network.socket.request.GetDownloadUrlParams;
import com.selravan.kids.presenter.RequestHolder;

public class ShareAppActivity extends BaseActivity implements OnClickListener {
	TextView appNameText, descText;
	ImageView qrCodeImage;
	private RequestHolder socketClient;

	private void requestDownloadUrl() { 
		// The fixed app-name string is the only request parameter.
		final GetDownloadUrlParams params = new GetDownloadUrlParams("一米阳光-守护星");
		socketClient.enqueueSocket(new SocketRequest(params,	new ShareAppDownloadUrlListener(this) ));
	}
	  

	private void initViews() {
		findViewById(R.id.title_bar_left_iv).setOnClickListener(this);
		((TextView) findViewById(R.id.title_bar_title_tv)).setText(getResources()
				.getString(R.string.share_app_act_title));
		appNameText = (TextView) findViewById(R.id.app_name_tv);
		descText = (TextView) findViewById(R.id.desc_tv);
		qrCodeImage = (ImageView) findViewById(R.id.qrcode_iv);
	}

	@Override
	public void onClick(View view) {
		// Only the back icon is given this listener, so any click closes the screen.
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_app);
		// socketClient must exist before requestDownloadUrl enqueues on it.
		socketClient = new RequestHolder();
		initViews(); 
		requestDownloadUrl();
	}
 
	@Override
	protected void onRestart() {
		super.onRestart();
		// The request cancelled in onStop is sent again when the screen returns.
		requestDownloadUrl();
	}

	@Override
	protected void onStop() {					
		super.onStop();
		socketClient.cancel();
	}
}
