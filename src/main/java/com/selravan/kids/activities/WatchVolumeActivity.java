/*
 * Lets the user set a watch terminal's ring volume and call volume, each on three levels (0, 1, 2)
 * shown as seek bar positions 0, 50 and 100. onCreate seeds both levels from the cached terminal
 * config, builds the bars, then asks the server for the current config through the RequestHolder.
 * When the user lifts a finger from a bar, it snaps to the nearest level and both levels are sent
 * together. Queued socket requests are cancelled in onStop.
 */
package com.selravan.kids.activities;

import android.os.Bundle;
import android.widget.SeekBar;

import com.selravan.kids.R;
import com.selravan.kids.base.BaseActivity;
import com.selravan.kids.cache.AppConfig;
import com.selravan.kids.cache.StepCache;
import com.selravan.kids.cache.TerminalInfoCache;
import com.selravan.kids.network.SocketRequest;
import com.selravan.kids.network.socket.request.SetWatchVolumeParams;
import com.selravan.kids.network.socket.request.TerminalConfigParams;
import com.selravan.kids.network.socket.response.TerminalConfigResult;
import com.selravan.kids.network.socket.response.TerminallistResult;
import com.selravan.kids.presenter.RequestHolder;

public class WatchVolumeActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener {
	TerminalConfigResult.Data config;
	/**
	 * Volume levels are normally 0, 1 or 2; updateSeekBars shows any value other than 0 or 1 as
	 * the top level.
	 */
	int ringVolume;
	int callVolume;
	private TerminallistResult.Terminal terminal;

	private AppConfig session;
	StepCache configStore;
	private RequestHolder socketClient;

	private void requestVolumeConfig() {
		SocketRequest request = new SocketRequest(new TerminalConfigParams(session.getUserKey(), terminal.terminalid),
				new WatchVolumeLoadListener(this));
		socketClient.enqueueSocket(request);
	}

	private void sendVolume(final int ring_vol, final int call_vol) {
		showProgress();
		SetWatchVolumeParams params = new SetWatchVolumeParams(session.getUserKey(), session.getUserId(),
				terminal.terminalid, ring_vol, call_vol);
		SocketRequest request = new SocketRequest(params, new VolumeSetListener(this, ring_vol, call_vol));
		socketClient.enqueueSocket(request);
	}

	private SeekBar ringSeekBar, callSeekBar;

	private void initViews() {
		findViewById(R.id.title_bar_left_iv).setOnClickListener(new CloseClickListener(this));
		// The title uses the cached info for this user-terminal pairing together with the terminal
		// id.
		TerminalInfoCache termianlCache = new TerminalInfoCache(terminal.userterminalid);
		showTerminalTitle(termianlCache.getTerminalInfo(), terminal.terminalid, terminal.userterminalid, "手表音量");

		ringSeekBar = (SeekBar) findViewById(R.id.ring_progress);
		callSeekBar = (SeekBar) findViewById(R.id.call_progress);
		ringSeekBar.setMax(100);
		callSeekBar.setMax(100);
		// Must follow the findViewById calls above because it sets progress on both bars; it draws
		// the cached levels until the server replies.
		updateSeekBars();
		ringSeekBar.setOnSeekBarChangeListener(this);
		callSeekBar.setOnSeekBarChangeListener(this);
	}

	/**
	 * 更新音量设置状态
	 */
	final void updateSeekBars() {
		// Maps each level to a position: 0 to 0, 1 to 50, and anything else to 100, so a cached 2
		// fills the bar.
		if (ringVolume == 0) {
			ringSeekBar.setProgress(0);
		} else if (ringVolume == 1) {
			ringSeekBar.setProgress(50);
		} else {
			ringSeekBar.setProgress(100);
		}

		if (callVolume == 0) {
			callSeekBar.setProgress(0);
		} else if (callVolume == 1) {
			callSeekBar.setProgress(50);
		} else {
			callSeekBar.setProgress(100);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_watch_volume);
		terminal = getTerminal();
		session = new AppConfig();
		configStore = new StepCache(terminal.terminalid);
		// The cached config supplies the starting levels, so the bars show a value before the
		// config request is answered.
		config = configStore.getTerminalConfig();
		ringVolume = config.ring_vol;
		callVolume = config.call_vol;
		socketClient = new RequestHolder();
		// initViews reads terminal and the two volume fields, so they must be assigned before this
		// call.
		initViews();
		requestVolumeConfig();
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		int progress = seekBar.getProgress();
		switch (seekBar.getId()) {
		case R.id.ring_progress:
			// Snaps to the nearest stop. For example, a release at 60 is below 75, so it becomes
			// level 1 and jumps to 50; a release at 80 becomes level 2 and jumps to 100.
			if (progress < 25) {
				ringVolume = 0;
				ringSeekBar.setProgress(0);
			} else if (progress < 75) {
				ringVolume = 1;
				ringSeekBar.setProgress(50);
			} else {
				ringVolume = 2;
				ringSeekBar.setProgress(100);
			}
			break;
		case R.id.call_progress:
			if (progress < 25) {
				callVolume = 0;
				callSeekBar.setProgress(0);
			} else if (progress < 75) {
				callVolume = 1;
				callSeekBar.setProgress(50);
			} else {
				callVolume = 2;
				callSeekBar.setProgress(100);
			}
			break;
		default:
			break;
		}
		// Both levels are sent even when only one bar moved, so each request carries the full
		// pair.
		sendVolume(ringVolume, callVolume);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Drops pending socket requests once the screen is no longer visible.
		socketClient.cancel();
	}
}
