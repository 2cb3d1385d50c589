/*
 * Shows the agreement text bundled with the app in a WebView, with a title bar whose back icon
 * closes the screen.
 */
package com.selravan.kids.activities;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.TextView;

import com.selravan.kids.R;
import com.selravan.kids.base.BaseActivity;

public class AgreementActivity extends BaseActivity implements OnClickListener
{
    WebView agreementWebView;

    private void initViews()
    {
        findViewById(R.id.title_bar_left_iv).setOnClickListener(this);
        ((TextView)findViewById(R.id.title_bar_title_tv)).setText(getString(R.string.about_install_permission));
        agreementWebView = ((WebView)findViewById(R.id.agreement_webview));
    }

    private void loadAgreementPage()
    {
        agreementWebView.loadUrl("file:///android_asset/agreement.html");
    }

    @Override
    public void onClick(View v)
    {
        // Only the back icon registers this listener, so any click here closes the screen.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        initViews();
        loadAgreementPage();
    }
}
