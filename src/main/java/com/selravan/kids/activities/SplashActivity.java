/*
 * Startup screen that chooses between the guide, the login screen and MainActivity_. Except on the
 * guide path, it queues a new-version check, starts the loading animation and posts a message
 * delayed by one second: what 1 leads to login and what 2 to main. When a login exists it also
 * starts InitContextIntentService. Main opens only once the delay has passed, the service has
 * reported and no update dialog is up, whichever happens last.
 */
package com.selravan.kids.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.selravan.kids.R;
import com.selravan.kids.base.ActivityHandler;
import com.selravan.kids.base.ActivityResultReceiver;
import com.selravan.kids.base.BaseActivity;
import com.selravan.kids.cache.AppConfig;
import com.selravan.kids.component.InitContextIntentService;
import com.selravan.kids.network.SocketRequest;
import com.selravan.kids.network.socket.request.GetNewAppParams;
import com.selravan.kids.network.socket.response.GetNewAppResult;
import com.selravan.kids.presenter.RequestHolder;
import com.selravan.kids.view.dialog.UpdateAppDialog;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import common.util.AnimationUtil;
import common.util.AppForegroundChecker;

@EActivity(value=R.layout.activity_splash) public class SplashActivity extends BaseActivity {
    @ViewById(value=R.id.loading_iv) ImageView loadingView;
    /**
     * loggedIn stays true until message 2 arrives, and loginPending until the service reports.
     * updateDialogShown is set by NewAppListener and cleared by SplashDismissListener, and
     * gotoMainIfReady waits while any of the three is set.
     */
    private  boolean loggedIn;
    private  boolean loginPending;
    /**
     * needLogin tells SplashDismissListener which navigation to resume once the update dialog
     * closes.
     */
    boolean needLogin;
    boolean updateDialogShown;
    private RequestHolder connection;

    @AfterViews void init() {
        SharedPreferences prefs = this.getSharedPreferences("config", MODE_PRIVATE);
        // A missing "showguide" key reads as true, so only a stored false takes the
        // preference-migration path.
        if(prefs.getBoolean("showguide", true)) {
            this.checkGuideAndStart();
        }
        else {
            this.startWithPreferences(prefs);
        }
    }

    private void checkGuideAndStart() {
        AppConfig appConfig = new AppConfig();
        // The launch count is set to 1 before the guide opens, so the next launch skips it. On
        // this path connection stays null.
        if(appConfig.getLaunchCount() < 1) {
            appConfig.setLaunchCount(1);
            this.openActivity(GuideActivity_.class);
            this.finish();
        }
        else {
            this.connection = new RequestHolder();
            this.requestNewApp();
            this.loadingView.setImageResource(R.drawable.loading);
            AnimationUtil.start(this.loadingView);
            ActivityHandler handler = new ActivityHandler(this);
            // A stored user key counts as logged in and gets message 2 plus the init service;
            // without one, message 1 leads to login.
            if(appConfig.getUserKey() != null) {
                this.loggedIn = true;
                this.loginPending = true;
                handler.sendEmptyMessageDelayed(2, 1000L);
                this.startInitService(handler);
            }
            else {
                this.needLogin = true;
                handler.sendEmptyMessageDelayed(1, 1000L);
            }
        }
    }

    final void gotoLogin() {
        // While the update dialog is up this does nothing; SplashDismissListener calls it again on
        // dismiss.
        if(!this.updateDialogShown) {
            this.openActivity(LoginActivity.class);
            this.finish();
        }
    }

    final void gotoMainIfReady() {
        // For example, if the service reports after 400 ms, loginPending clears but loggedIn is
        // still true, so this returns. At 1000 ms message 2 clears loggedIn, the screen size is
        // stored and main opens.
        if(this.loggedIn || this.loginPending || this.updateDialogShown) {
            return;
        }

        int scrWidth = AppForegroundChecker.getScreenWidth(this);
        int scrHeight = AppForegroundChecker.getScreenHeight(this);
        AppConfig appConfig = new AppConfig();
        appConfig.setScreenWidth(scrWidth);
        appConfig.setScreenHeight(scrHeight);
        this.openActivity(MainActivity_.class);
        this.finish();
    }

    void showUpdateDialog(GetNewAppResult result) {
        UpdateAppDialog dialog = new UpdateAppDialog(this, result, new DownloadCallback(this,result));
        dialog.setOnDismissListener(new SplashDismissListener(this));
        dialog.show();
    }

    private void requestNewApp() {
        // The check runs only when external storage reports "mounted"; otherwise no dialog can
        // appear and startup goes straight on.
        if(Environment.getExternalStorageState().equals("mounted")) {
            this.connection.enqueueSocket(new SocketRequest(new GetNewAppParams(1, String.valueOf(15080), "一米阳光-守护星"), new NewAppListener(this)));
        }
    }

    @Override
    protected void onMessage(Message msg) {
        switch(msg.what) {
            case 1: {
                this.gotoLogin();
                break;
            }
            case 2: {
                this.loggedIn = false;
                this.gotoMainIfReady();
                break;
            }
        }
    }

    @Override
    protected void onResultReceived(int resultCode, Bundle resultData) {
        // Both branches clear loginPending, so any result code lets main open.
        if(resultCode == 200) {
            this.loginPending = false;
            this.gotoMainIfReady();
        }
        else {
            this.loginPending = false;
            this.gotoMainIfReady();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // connection is null on the guide path, hence the check.
        if(this.connection != null) {
            this.connection.cancel();
        }
    }

    private void startInitService(Handler handler) {
        Intent intent = new Intent(this, InitContextIntentService.class);
        // The receiver wraps the same handler that gets the delayed messages; onResultReceived is
        // the override that takes the service's result.
        intent.putExtra("RECEIVER", new ActivityResultReceiver(handler, this));
        this.startService(intent);
    }

    private void startWithPreferences(SharedPreferences prefs) {
        // Converts older preferences: the guide flag is removed, "old" is set, the launch count
        // becomes 1, and a saved username and password are copied into AppConfig.
        prefs.edit().remove("showguide").apply();
        prefs.edit().putBoolean("old", true).apply();
        AppConfig appConfig = new AppConfig();
        appConfig.setLaunchCount(1);
        this.connection = new RequestHolder();
        this.requestNewApp();
        this.loadingView.setImageResource(R.drawable.loading);
        AnimationUtil.start(this.loadingView);
        ActivityHandler handler = new ActivityHandler(this);
        String username = prefs.getString("username", null);
        String password = prefs.getString("password", null);
        if(username != null && password != null) {
            appConfig.setUsername(username);
            appConfig.setPassword(password);
            this.loggedIn = true;
            this.loginPending = true;
            handler.sendEmptyMessageDelayed(2, 1000L);
            this.startInitService(handler);
        }
        else {
            this.needLogin = true;
            handler.sendEmptyMessageDelayed(1, 1000L);
        }
    }
}
