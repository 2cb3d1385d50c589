/*
 * Shows the about screen: the version label, a link row to the user agreement, feedback and share
 * rows, and a hidden bundled page that opens after fast taps on the large icon. onCreate binds the
 * views and then sets up the version text and the agreement row. Each onResume asks the server for
 * the download URL while downloadUrl is still null, through downloadCallback. onDestroy sets that
 * callback's cancelled flag. The share row passes downloadUrl on to ShareAppActivity as an extra,
 * whatever its value is at tap time.
 */
package com.selravan.kids.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selravan.kids.R;
import com.selravan.kids.extra.ApiClient;
import com.selravan.kids.extra.AppState;
import com.selravan.kids.extra.NetCallback;
import com.selravan.kids.extra.net.GetDownloadUrlParams;

public class AboutActivity extends BaseActivity implements View.OnClickListener {
    private TextView versionText;
    String downloadUrl;
    /**
     * One callback object serves every URL request this screen makes, so onDestroy can flag all of
     * them through this single field.
     */
    private NetCallback downloadCallback = new DownloadCallback(AboutActivity.this);
    private View agreementLayout;
    /**
     * Uptime stamps of the last five icon taps, oldest first; zeros mean no tap yet.
     */
    private long[] clickTimes = new long[5];

    private void setupVersionInfo() {
        String versionName = getResources().getString(R.string.version);
        // The label is the version prefix joined with the version string resource.
        versionText.setText("版本: V" + versionName);
        // 这些渠道不显示用户协议入口
        if ("中性".equals(AppState.channel) || "中性长连接-在哪儿".equals(AppState.channel)
            || "富士康-Wcare".equals(AppState.channel)) {
            // The row is hidden for three named channels and gets no click listener, so its case
            // in onClick is only reachable for other channels.
            agreementLayout.setVisibility(View.GONE);
        } else {
            agreementLayout.setOnClickListener(this);
        }

    }

    private void requestDownloadUrl() {
        // The request carries the current channel, so the URL can differ per channel.
        ApiClient.request(downloadCallback, new GetDownloadUrlParams(AppState.channel), this);
    }

    private void initViews() {
        findViewById(R.id.title_bar_left_iv).setOnClickListener(this);
        TextView titleTV = (TextView) findViewById(R.id.title_bar_title_tv);
        titleTV.setText(getString(R.string.about_title));
        agreementLayout = findViewById(R.id.about_agreement_layout);
        findViewById(R.id.about_suggestionfeedback_layout).setOnClickListener(this);
        versionText = (TextView) findViewById(R.id.version_tv);
        findViewById(R.id.big_icon_iv).setOnClickListener(this);
        findViewById(R.id.share_app_layout).setOnClickListener(this);
    }

    private void showAgreementPopup() {
        View contentView = getLayoutInflater().inflate(R.layout.popwindow_agreement, null);
        WebView agreementWebView = (WebView) contentView.findViewById(R.id.agreement_webview);
        // The page is loaded from the app's bundled assets, not from the network.
        agreementWebView.loadUrl("file:///android_asset/VsersionDesc.html");
        // The last argument makes the popup focusable, and the empty ColorDrawable background
        // below lets taps outside dismiss it.
        PopupWindow popup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable());
        popup.showAtLocation(getWindow().getDecorView().getRootView(), Gravity.CENTER, 0, 0);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        initViews();
        // Must follow initViews, which assigns versionText and agreementLayout.
        setupVersionInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        downloadCallback.cancelled = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-requests on every resume until a URL has arrived, so a failed request is retried the
        // next time the screen comes to the front.
        if (downloadUrl == null) {
            requestDownloadUrl();
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left_iv:
                finish();
                break;
            case R.id.about_agreement_layout:
                startActivity(new Intent(this, AgreementActivity.class));
                break;
            case R.id.about_suggestionfeedback_layout:
                startActivity(new Intent(this, ConversationActivity.class));
                break;
            case R.id.big_icon_iv:
                // Shifts the window left by one and stores the new tap last. Taps at uptime 0,
                // 200, 400, 600 and 800 give clickTimes[0] = 0 >= 800 - 1000, so the popup opens.
                // Untouched slots are 0 and fail the test once uptime passes one second.
                System.arraycopy(clickTimes, 1, clickTimes, 0, clickTimes.length - 1);
                clickTimes[clickTimes.length - 1] = SystemClock.uptimeMillis();
                // 一秒内连续点击五次时弹出版本说明
                if (clickTimes[0] >= (SystemClock.uptimeMillis() - 1000)) {
                    showAgreementPopup();
                    // Clearing the stamps means another five fresh taps are needed for the next
                    // popup.
                    clickTimes = new long[5];
                }
                break;
            case R.id.share_app_layout:
                Intent shareAppIntent = new Intent(this, ShareAppActivity.class);
                // downloadUrl may still be null if no response has arrived yet.
                shareAppIntent.putExtra("download_url", downloadUrl);
                startActivity(shareAppIntent);
                break;
        }
    }
}
