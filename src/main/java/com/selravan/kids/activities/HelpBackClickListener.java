/*
 * Steps the help WebView back one page, or finishes the help screen when there is no history,
 * matching the back key.
 */
package com.selravan.kids.activities;

import android.view.View;

class HelpBackClickListener implements android.view.View.OnClickListener {
	final HelpActivity helpActivity;

	HelpBackClickListener(HelpActivity helpActivity) {
		this.helpActivity = helpActivity;
	}

	@Override
	public void onClick(View view) {
		if (helpActivity.webView.canGoBack()) {
			helpActivity.webView.goBack();
		} else {
			helpActivity.finish();
		}
	}
}
