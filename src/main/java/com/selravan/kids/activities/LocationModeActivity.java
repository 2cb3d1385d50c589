/*
 * Lets the user pick one of three work modes for the current terminal and sends each pick to the
 * server right away. onCreate reads the terminal and loads its cached config from StepCache. It
 * shows the cached mode through initViews, then requests the config from the server, and
 * LocationModeSetListener handles the reply. The chosen mode is kept in workMode as one of three
 * code strings, one per row. updateModeViews, onClick and the save request all work from that
 * field, and modified records that the user has made a choice.
 */
package com.selravan.kids.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selravan.kids.R;
import com.selravan.kids.base.BaseActivity;
import com.selravan.kids.cache.AppConfig;
import com.selravan.kids.cache.StepCache;
import com.selravan.kids.cache.TerminalInfoCache;
import com.selravan.kids.network.SocketRequest;
import com.selravan.kids.network.socket.request.SetLocModeParams;
import com.selravan.kids.network.socket.request.TerminalConfigParams;
import com.selravan.kids.network.socket.response.TerminalConfigResult;
import com.selravan.kids.network.socket.response.TerminallistResult;
import com.selravan.kids.presenter.RequestHolder;

public class LocationModeActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout exactlyLayout;
    private ImageView exactlyIcon;
    /**
     * Package-visible, like configStore, workMode and modified, so other classes in this package
     * can read or replace them.
     */
    TerminalConfigResult.Data config;
    private RequestHolder requestManager;
    private AppConfig userPrefs;
    private RelativeLayout savePowerLayout;
    private ImageView savePowerIcon;
    StepCache configStore;
    private RelativeLayout manuallyLayout;
    private ImageView manuallyIcon;
    private TerminallistResult.Terminal terminal;
    String workMode;
    boolean modified;

    private void loadConfig() {
        String userKey = this.userPrefs.getUserKey();
        // Sends the stored user key and the terminal id; the reply goes to
        // LocationModeSetListener, which is given this activity.
        this.requestManager.enqueueSocket(new SocketRequest(new TerminalConfigParams(userKey, this.terminal.terminalid), new LocationModeSetListener(this)));
    }

    private void sendWorkMode(SetLocModeParams request) {
        // The progress indicator is shown before the save request is queued, and
        // LocationModeSaveListener receives the reply.
        showProgress();
        this.requestManager.enqueueSocket(new SocketRequest(request, new LocationModeSaveListener(this)));
    }

    /**
     * For the three known codes, exactly one icon is marked selected; any other workMode value
     * leaves every icon as it was.
     */
    final void updateModeViews() {
        if (this.workMode.equals("1@1")) {
            this.exactlyIcon.setImageResource(R.drawable.mode_select);
            this.manuallyIcon.setImageResource(R.drawable.mode_no_select);
            this.savePowerIcon.setImageResource(R.drawable.mode_no_select);
        } else if (this.workMode.equals("4@0")) {
            this.manuallyIcon.setImageResource(R.drawable.mode_select);
            this.exactlyIcon.setImageResource(R.drawable.mode_no_select);
            this.savePowerIcon.setImageResource(R.drawable.mode_no_select);
        } else if (this.workMode.equals("3@10")) {
            this.savePowerIcon.setImageResource(R.drawable.mode_select);
            this.manuallyIcon.setImageResource(R.drawable.mode_no_select);
            this.exactlyIcon.setImageResource(R.drawable.mode_no_select);
        }
    }

    private void initViews() {
        // The title uses the terminal info cached under userterminalid, together with the
        // work-mode label.
        showTerminalTitle(new TerminalInfoCache(this.terminal.userterminalid).getTerminalInfo(), this.terminal.terminalid, this.terminal.userterminalid, getString(R.string.work_mode));
        findViewById(R.id.title_bar_left_iv).setOnClickListener(new LocationModeCloseListener(this));
        this.exactlyLayout = (RelativeLayout) findViewById(R.id.exactly_rl);
        this.manuallyLayout = (RelativeLayout) findViewById(R.id.manually_rl);
        this.savePowerLayout = (RelativeLayout) findViewById(R.id.save_power_rl);
        this.exactlyIcon = (ImageView) findViewById(R.id.exactly_iv);
        this.manuallyIcon = (ImageView) findViewById(R.id.manually_iv);
        this.savePowerIcon = (ImageView) findViewById(R.id.save_power_iv);
        this.exactlyLayout.setOnClickListener(this);
        this.manuallyLayout.setOnClickListener(this);
        this.savePowerLayout.setOnClickListener(this);
        // The initial mode comes from the cached config, so the icons show it before the server
        // request in loadConfig is even sent.
        this.workMode = this.config.workmode;
        updateModeViews();
    }

    @Override
    public void onClick(View v) {
        // Set on every click, including a click on the row that is already selected.
        this.modified = true;
        switch (v.getId()) {
            case R.id.exactly_rl:
                // Only the icon of the previous mode is cleared before the new one is selected;
                // for example, going from the manual row to the exact row clears manuallyIcon and
                // selects exactlyIcon. Clicking the current row clears nothing and sends the same
                // code again.
                if (this.workMode.equals("4@0")) {
                    this.manuallyIcon.setImageResource(R.drawable.mode_no_select);
                } else if (this.workMode.equals("3@10")) {
                    this.savePowerIcon.setImageResource(R.drawable.mode_no_select);
                }
                this.exactlyIcon.setImageResource(R.drawable.mode_select);
                this.workMode = "1@1";
                break;
            case R.id.manually_rl:
                if (this.workMode.equals("1@1")) {
                    this.exactlyIcon.setImageResource(R.drawable.mode_no_select);
                } else if (this.workMode.equals("3@10")) {
                    this.savePowerIcon.setImageResource(R.drawable.mode_no_select);
                }
                this.manuallyIcon.setImageResource(R.drawable.mode_select);
                this.workMode = "4@0";
                break;
            case R.id.save_power_rl:
                if (this.workMode.equals("1@1")) {
                    this.exactlyIcon.setImageResource(R.drawable.mode_no_select);
                } else if (this.workMode.equals("4@0")) {
                    this.manuallyIcon.setImageResource(R.drawable.mode_no_select);
                }
                this.savePowerIcon.setImageResource(R.drawable.mode_select);
                this.workMode = "3@10";
                break;
        }
        // Every click sends a save request with the user key, user id, terminal id and the new
        // workMode, even when the mode did not change.
        sendWorkMode(new SetLocModeParams(this.userPrefs.getUserKey(), this.userPrefs.getUserId(), this.terminal.terminalid, this.workMode));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_mode);
        this.terminal = getTerminal();
        this.configStore = new StepCache(this.terminal.terminalid);
        // config must be loaded before initViews, which reads its workmode.
        this.config = this.configStore.getTerminalConfig();
        // requestManager and userPrefs are created before loadConfig, which needs both.
        this.requestManager = new RequestHolder();
        this.userPrefs = new AppConfig();
        initViews();
        loadConfig();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels any requests still held when the screen stops.
        this.requestManager.cancel();
    }
}
