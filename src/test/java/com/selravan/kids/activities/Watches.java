/*
 * Sets up, on a StandIn server State and in the app's caches, a signed-in account that follows one
 * watch, and builds the terminal extra the watch screens are opened with. account and watch are
 * static and replaced on each call, so tests read them only after calling signedInWithWatch.
 */
package com.selravan.kids.activities;

import android.content.Intent;

import com.google.gson.Gson;

import com.selravan.kids.cache.AppConfig;
import com.selravan.kids.cache.StepCache;
import com.selravan.kids.cache.TerminalInfoCache;
import com.selravan.kids.network.socket.response.QueryUserTerminalInfoResult;
import com.selravan.kids.network.socket.response.TerminalConfigResult;
import com.selravan.kids.network.socket.response.TerminallistResult;

import org.robolectric.RuntimeEnvironment;

import server.State;

/** The state the start leaves: signed in (AppConfig), one watch followed, its info and config cached. */
public class Watches {
	/**
	 * The account from the latest signedInWithWatch call; tests seed and check its server data
	 * through this field.
	 */
	public static State.Account account;
	public static State.Watch watch;

	public static TerminallistResult.Terminal signedInWithWatch(State state) {
		account = state.addAccount("13800000001", "secret", "86");
		watch = state.addWatch("20001", "860000000000001");
		State.Follower follower = state.follow(watch, account);
		AppConfig session = new AppConfig();
		session.setUserKey(account.userkey);
		session.setUserId(account.userid);
		session.setUsername(account.username);
		session.setRoleType(""); // a child's watch
		QueryUserTerminalInfoResult.Data info = new QueryUserTerminalInfoResult.Data();
		info.name = "Xiaoming";
		info.mobile = "13900000000";
		// The watch's name and mobile are cached under the follower's userterminalid; this mobile
		// is the number the end-call screen texts.
		new TerminalInfoCache(follower.userterminalid).setTerminalInfo(info);
		// a watch that offers every setting; the start caches what terminalconfig answers
		watch.config.addProperty("workmode", "1@1");
		// Setting each flag to 1 switches that setting on in the watch's config.
		for (String flag : new String[] {"volume", "antioff", "check_bill", "time_set", "silent", "alarm", "search_terminal", "monitor"}) {
			watch.config.addProperty(flag, 1);
		}
		// The config is converted by Gson into TerminalConfigResult.Data and cached under the
		// terminal id; later changes to watch.config reach the server but not this cached copy.
		new StepCache(watch.terminalid).setTerminalConfig(new Gson().fromJson(watch.config, TerminalConfigResult.Data.class));
		// The returned terminal carries the ids and owner flag of the new follower relation.
		TerminallistResult.Terminal terminal = new TerminallistResult.Terminal();
		terminal.terminalid = watch.terminalid;
		terminal.userterminalid = follower.userterminalid;
		terminal.isowner = follower.isowner;
		return terminal;
	}

	/** What BaseActivity.openActivityWithTerminal builds. */
	static Intent open(Class<?> cls, TerminallistResult.Terminal terminal) {
		return new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("terminal", terminal);
	}
}
