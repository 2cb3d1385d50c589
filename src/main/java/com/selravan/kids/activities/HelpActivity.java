/*
 * Shows the bundled help page in a WebView under a titled bar. The back icon and the back key both
 * step back through the page history before leaving.
 */
package com.selravan.kids.activities;

import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.selravan.kids.R;
import com.selravan.kids.base.BaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_help)
public class HelpActivity extends BaseActivity {

	@ViewById(R.id.webview)
	WebView webView;

	@AfterViews
	void initViews(){
		findViewById(R.id.title_bar_left_iv).setOnClickListener(new HelpBackClickListener(this));
		((TextView) findViewById(R.id.title_bar_title_tv)).setText("使用说明");
		webView.loadUrl("file:///android_asset/help.html");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With no history left, the activity finishes and the key event still passes to the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (webView.canGoBack()) {
				webView.goBack();
				return true;
			}
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
