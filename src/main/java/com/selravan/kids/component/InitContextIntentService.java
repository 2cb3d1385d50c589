/*
 * Logs in with the username and password stored in AppConfig by sending one LoginFlow over the
 * socket network. It then saves the results into the per-user and per-terminal caches, makes sure
 * each terminal has an avatar file, and reports to the ResultReceiver in the "RECEIVER" extra: 200
 * on success, 304 otherwise. applyLoginResult must run before downloadAvatars, because the avatar
 * step reads the icon paths, terminal info and terminal config that it stores or migrates.
 * Attempts happen only while the app is in the foreground.
 */
package com.selravan.kids.component;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.ResultReceiver;
import android.os.SystemClock;

import common.util.AppForegroundChecker;
import common.util.NetworkUtil;

import com.selravan.kids.component.push.AvatarDownloader;
import com.selravan.kids.paths.AppPaths;
import com.selravan.kids.cache.AppConfig;
import com.selravan.kids.cache.StepCache;
import com.selravan.kids.cache.TerminalInfoCache;
import com.selravan.kids.cache.UserCache;
import com.selravan.kids.network.socket.response.LoginResult;
import com.selravan.kids.network.socket.response.QueryUserTerminalInfoResult.Data;
import com.selravan.kids.network.socket.response.TerminallistResult.Terminal;
import com.net.io.ServerConfigStore;
import com.net.io.SocketNetwork;
import com.net.io.SocketQueueFactory;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.UUID;

public class InitContextIntentService extends IntentService {

	private ResultReceiver resultReceiver;
	private int retryCount;

	public InitContextIntentService() {
		super("InitContextIntentService");
	}

	private void applyLoginResult(LoginFlow flow, AppConfig config) {
		LoginResult.Data loginData = flow.loginResult.result;
		config.setUserId(loginData.userid);
		config.setUserKey(loginData.userkey);
		config.setProducts(loginData.products);

		SharedPreferences prefs = getSharedPreferences("config", Context.MODE_PRIVATE);

		List<Terminal> terminals = flow.terminalList.result;
		// An empty list is stored as null. Returning here also skips removing "old", so the
		// migration can still run on a later login that has terminals.
		if (terminals == null || terminals.isEmpty()) {
			terminals = null;
			new UserCache(loginData.userid).setTerminalList(terminals);
			return;
		}
		List<Data> userTerminalInfos = flow.userTerminalInfo.result;

		UserCache uc = new UserCache(loginData.userid);
		uc.setTerminalList(terminals);

		int length = terminals.size();
		boolean oldUser = prefs.getBoolean("old", false);

		// The terminal configs and user-terminal infos are read by the same index i, so the flow
		// must return them in the same order as the terminal list and at least as many.
		for (int i = 0; i != length; ++i) {
			Terminal terminal = terminals.get(i);
			StepCache sc = new StepCache(terminal.terminalid);

			sc.setTerminalConfig(flow.terminalConfigs[i].result);

			sc.setSilenceCount(String.valueOf(terminal.icon.silence));
			sc.setAlarmCount(String.valueOf(terminal.icon.alarm));
			sc.setFenceCount(String.valueOf(terminal.icon.fencing));

			TerminalInfoCache ic = new TerminalInfoCache(terminal.userterminalid);
			ic.setTerminalInfo(userTerminalInfos.get(i));

			// migrate values stored by the old version
			if (oldUser) {
				// Older keys were the user-terminal id plus "icon", and the user id plus terminal
				// id plus "header". They are copied only when present, so a missing key never
				// clears a cached value.
				String iconPath = prefs.getString(terminal.userterminalid + "icon", null);
				if (iconPath != null) {
					ic.setIconPath(iconPath);
				}
				String relationshipIcon = prefs.getString(loginData.userid + terminal.terminalid + "header", null);
				if (relationshipIcon != null) {
					ic.setRelationshipIcon(relationshipIcon);
				}
			}
		}

		// Removed after the loop, so the migration runs for all terminals of this login and then
		// not again.
		prefs.edit().remove("old").apply();
	}

	private void resolveAvatar(String token, String terminalId, String userterminalid, String iconPath, String host,
			TerminalInfoCache ic) {
		AvatarDownloader task = new AvatarDownloader(token, userterminalid, iconPath, host);
		// -1 selects a bundled default, 200 stores the downloaded path, and any other code leaves
		// the cached icon path unchanged.
		switch (task.execute2()) {
		case -1:
			// download failed: fall back to a bundled default icon
			int gender = ic.getTerminalInfo().gender;
			String imei = new StepCache(terminalId).getTerminalConfig().imei;
			// Gender 1 picks the boy icon, 2 the girl icon, and anything else the neutral one.
			// isOldmanCode on the terminal's imei picks between the "old" set and the regular set.
			if (AppConfig.isOldmanCode(imei)) {
				if (gender == 1) {
					ic.setIconPath(AppConfig.defaultBoyOldIconPath(this));
				} else if (gender == 2) {
					ic.setIconPath(AppConfig.defaultGirlOldIconPath(this));
				} else {
					ic.setIconPath(AppConfig.defaultOldIconPath(this));
				}
			} else {
				if (gender == 1) {
					ic.setIconPath(AppConfig.defaultBoyIconPath(this));
				} else if (gender == 2) {
					ic.setIconPath(AppConfig.defaultGirlIconPath(this));
				} else {
					ic.setIconPath(AppConfig.defaultIconPath(this));
				}
			}
			break;
		case 200:
			ic.setIconPath(iconPath);
			break;
		}
	}

	private void downloadAvatars(List<Terminal> terminals, String token) {
		File dir = new File(AppPaths.iconDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}

		// Avatars are fetched from the host in the stored server configuration.
		String host = new ServerConfigStore(getFilesDir() + "/server_config").getAddress().host;

		for (Terminal terminal : terminals) {
			TerminalInfoCache ic = new TerminalInfoCache(terminal.userterminalid);
			String iconPath = ic.getIconPath();
			// A terminal with no cached path gets a new random .png name. A cached path whose file
			// is gone is downloaded again to that same path, and an existing file is left as is.
			if (iconPath == null) {
				iconPath = AppPaths.iconDir + "/" + UUID.randomUUID().toString() + ".png";
				resolveAvatar(token, terminal.terminalid, terminal.userterminalid, iconPath, host, ic);
				continue;
			} else {
				File file = new File(iconPath);
				if (file.exists()) {
					continue;
				} else {
					resolveAvatar(token, terminal.terminalid, terminal.userterminalid, iconPath, host, ic);
					continue;
				}
			}
		}
	}

	@Override
	protected void onHandleIntent(Intent intent) {

		resultReceiver = intent.getParcelableExtra("RECEIVER");

		AppConfig config = new AppConfig();
		String username = config.getUsername();
		String userpwd = config.getPassword();
		// Without stored credentials the caller gets 304 straight away, and no network is created.
		if (username == null || userpwd == null) {
			resultReceiver.send(304, null);
			return;
		}

		SocketNetwork network = SocketQueueFactory.createNetwork(this);

		retryCount = 0;
		// If the app is already in the background, the loop never runs and 304 is sent at once.
		while (AppForegroundChecker.isForeground(this)) {
			if (NetworkUtil.isNetworkAvailable(this)) {
				try {
					LoginFlow flow = new LoginFlow(username, userpwd, null);
					network.streamExchange(flow);
					applyLoginResult(flow, config);
					List<Terminal> terminals = flow.terminalList.result;
					downloadAvatars(terminals, flow.loginResult.result.userkey);
					// Returning here skips the 304 sent after the loop.
					resultReceiver.send(200, null);
					return;
				} catch (IOException e) {
					// network error: retried below
				} catch (Exception e) {
					e.printStackTrace();
					break;
				}
			}
			retryCount++;
			if (retryCount == 5) {
				break;
			}
			SystemClock.sleep(3000);
		}
		resultReceiver.send(304, null);
	}
}
