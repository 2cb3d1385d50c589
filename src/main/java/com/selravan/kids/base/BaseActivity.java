/*
 * Base for the app's screens. It tracks lifecycle state that other classes read and restarts a
 * heartbeat service after a long gap. It also has helpers for opening screens, passing a terminal
 * between them, filling a terminal title bar and overlaying a progress view. onStart and onStop
 * set and clear this class's activity flag on the application object.
 */
package com.selravan.kids.base;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selravan.kids.R;
import com.selravan.kids.component.HeartService;
import com.selravan.kids.component.MyApplication;
import com.selravan.kids.network.socket.response.QueryUserTerminalInfoResult.Data;
import com.selravan.kids.network.socket.response.TerminallistResult.Terminal;
import com.selravan.kids.view.AvatarRenderer;

public class BaseActivity extends AppCompatActivity {
    /**
     * Set true in onDestroy. ActivityHandler and ActivityResultReceiver check it to drop callbacks
     * for a destroyed screen.
     */
    protected boolean destroyed;
    /**
     * Null until the first showProgress, then reused.
     */
    private View progressView;

    protected void onResultReceived(int resultCode, Bundle resultData) {
    }

    protected void onMessage(Message msg) {
    }

    /**
     * Requires the current layout to contain the title bar icon, name and title views.
     * findViewById returns null otherwise, and the calls below fail.
     */
    protected void showTerminalTitle(Data terminalInfo, String startChar, String filePath, String title) {
        ImageView imageView = (ImageView) findViewById(R.id.title_bar_terminal_icon_iv);
        TextView nameTv = (TextView) findViewById(R.id.title_bar_terminal_name_tv);
        nameTv.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.VISIBLE);
        nameTv.setText(terminalInfo.name);
        Bitmap bitmap = AvatarRenderer.getAvatarBitmap(this, startChar, filePath, terminalInfo.gender);
        imageView.setImageBitmap(bitmap);
        ((TextView) findViewById(R.id.title_bar_title_tv)).setText(title);
    }

    /**
     * Non-generic, so that the generated "_" classes satisfy HasViews.findViewById(int).
     */
    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    public void openActivity(Class cls) {
        startActivity(new Intent(this, cls));
    }

    public void openActivityWithTerminal(Class cls, Terminal terminal) {
        Intent intent = new Intent(this, cls);
        // Stored under the key that getTerminal reads back.
        intent.putExtra("terminal", terminal);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.destroyed = true;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // 180000 ms is three minutes. If more than that has passed since
        // HeartService.lastHeartTime, the flag is set and the service is sent the start action.
        if (SystemClock.elapsedRealtime() - HeartService.lastHeartTime > 180000) {
            MyApplication.getInstance().setActivityFlag(getClass(), true);
            Intent intent = new Intent(this, HeartService.class);
            intent.setAction("start");
            startService(intent);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        MyApplication.getInstance().setActivityFlag(getClass(), true);
    }

    @Override
    protected void onStop() {
        MyApplication.getInstance().setActivityFlag(getClass(), false);
        super.onStop();
        hideProgress();
    }

    protected Terminal getTerminal() {
        // Returns null when the intent carries no terminal extra.
        return (Terminal) getIntent().getParcelableExtra("terminal");
    }

    public void showProgress() {
        // The overlay is added once, at -1 by -1 (MATCH_PARENT both ways), so it covers the
        // content area. Later calls only make it visible.
        if (this.progressView == null) {
            this.progressView = View.inflate(this, R.layout.pop_progress, null);
            ((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)).addView(this.progressView, -1, -1);
        }
        this.progressView.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        if (this.progressView != null) {
            // Hiding rather than removing keeps the view attached for reuse. Before the first
            // showProgress there is nothing to hide.
            this.progressView.setVisibility(View.INVISIBLE);
        }
    }

    public boolean isProgressShowing() {
        return this.progressView != null && this.progressView.getVisibility() == View.VISIBLE;
    }
}
