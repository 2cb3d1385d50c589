/*
 * Shows an external web page inside a WebView under the title bar of the current terminal. It sets
 * the title from the terminal's cached info, enables JavaScript and chooses a URL based on
 * AppConfig.isOldman. The back key and the title-bar back icon both step back through the page
 * history before closing the screen, and onDestroy detaches and destroys the WebView.
 */
package com.selravan.kids.activities;

import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.selravan.kids.R;
import com.selravan.kids.base.BaseActivity;
import com.selravan.kids.cache.AppConfig;
import com.selravan.kids.cache.TerminalInfoCache;
import com.selravan.kids.network.socket.response.TerminallistResult;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_discovery)
public class DiscoveryActivity extends BaseActivity {

    @ViewById(R.id.webview)
    WebView webView;

    TerminallistResult.Terminal terminal;

    @AfterViews
    void initViews() {
        // The terminal's userterminalid keys the cache used for the title, so getTerminal must
        // return a non-null terminal here.
        terminal = getTerminal();

        TerminalInfoCache cache = new TerminalInfoCache(terminal.userterminalid);

        showTerminalTitle(cache.getTerminalInfo(), terminal.terminalid, terminal.userterminalid, getString(R.string.discover));

        findViewById(R.id.title_bar_left_iv).setOnClickListener(new DiscoveryBackListener(this));

        // JavaScript is on, so pages may run scripts inside the app's WebView.
        webView.getSettings().setJavaScriptEnabled(true);

        AppConfig config = new AppConfig();

        String url;

        // The base address can be overridden with the kids.discovery system property. Only the
        // path that follows depends on whether the user is in elderly mode.
        if(config.isOldman()){
            url = System.getProperty("kids.discovery", "http://m.lrts.me") + "/aged?referer=YOUR_REFERER_ID";
        }
        else{
            url = System.getProperty("kids.discovery", "http://m.lrts.me") + "/book/category/6?name=少儿天地&referer=YOUR_REFERER_ID";
        }

        webView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        ((ViewGroup) findViewById(R.id.root)).removeView(webView);
        webView.destroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the web history. With no history it calls finish() and still falls
        // through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
