/*
 * Builds the about screen: a title bar whose left icon closes it, rows that open the agreement and
 * feedback screens, and a version label. Five quick taps on the large icon show a popup web view
 * of a bundled HTML page.
 */
package com.selravan.kids.activities;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selravan.kids.R;
import com.selravan.kids.base.BaseActivity;

public class AboutActivity extends BaseActivity implements View.OnClickListener {
    private View agreementLayout;
    /**
     * Uptime in milliseconds of the last five icon taps, oldest first. Zero slots mean no tap yet.
     */
    private long[] clickCounts = new long[5];
    private TextView versionText;

    private void initVersion() {
        this.versionText.setText(getString(R.string.version_prefix) + "1.5.8.0");
        // Each comparison is between two different string literals, so the condition is false and
        // the agreement row always gets the click listener.
        if ("中性长连接-在哪儿".equals("Northwind-Lumen") || "Fabrikam_Sentinel".equals("Northwind-Lumen") || "Tailspin_Falcon".equals("Northwind-Lumen")) {
            this.agreementLayout.setVisibility(View.GONE);
        } else {
            this.agreementLayout.setOnClickListener(this);
        }
    }

    private void initViews() {
        findViewById(R.id.title_bar_left_iv).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_bar_title_tv)).setText(getString(R.string.about_title));
        this.agreementLayout = findViewById(R.id.about_agreement_layout);
        findViewById(R.id.about_suggestionfeedback_layout).setOnClickListener(this);
        this.versionText = (TextView) findViewById(R.id.version_tv);
        findViewById(R.id.big_icon_iv).setOnClickListener(this);
    }

    private void showAgreement() {
        View inflate = getLayoutInflater().inflate(R.layout.popwindow_agreement, null);
        ((WebView) inflate.findViewById(R.id.agreement_webview)).loadUrl("file:///android_asset/VsersionDesc.html");
        // -2 is WRAP_CONTENT for both sizes, and true makes the popup focusable so it takes touch
        // and key input.
        PopupWindow popupWindow = new PopupWindow(inflate, -2, -2, true);
        // Gives the popup a background, which older platform versions need before a touch outside
        // dismisses it.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.showAtLocation(getWindow().getDecorView().getRootView(), Gravity.CENTER, 0, 0);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_bar_left_iv:
                finish();
                return;
            case R.id.about_agreement_layout:
                openActivity(AgreementActivity.class);
                return;
            case R.id.about_suggestionfeedback_layout:
                openActivity(FeedbackActivity.class);
                return;
            case R.id.big_icon_iv:
                // five taps within one second open the popup
                System.arraycopy(this.clickCounts, 1, this.clickCounts, 0, this.clickCounts.length - 1);
                // Drops the oldest time and appends now. Example: taps at 10000, 10200, 10400,
                // 10600 and 10800 ms leave slot 0 at 10000, and 10000 >= 10800 - 1000, so the
                // popup opens.
                this.clickCounts[this.clickCounts.length - 1] = SystemClock.uptimeMillis();
                if (this.clickCounts[0] >= SystemClock.uptimeMillis() - 1000) {
                    showAgreement();
                    // Clears the history so five fresh taps are needed again. Without this, a
                    // sixth quick tap would reopen the popup.
                    this.clickCounts = new long[5];
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        initViews();
        initVersion();
    }
}
