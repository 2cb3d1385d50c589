package com.selravan.kids;

import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.google.gson.JsonObject;
import com.selravan.kids.cache.AppConfig;
import com.selravan.kids.cache.MemoryCache;
import com.selravan.kids.cache.UserCache;
import com.selravan.kids.component.InitContextIntentService;
import com.selravan.kids.network.socket.response.TerminallistResult;

import org.robolectric.Robolectric;

import java.util.function.Consumer;

import server.State;

/**
 * What the start leaves behind for the screens of one watch: an account on the stand-in that owns
 * a watch named Lily, signed in by InitContextIntentService (session, watch list, info and config
 * cached, avatars fetched).
 */
public class SignedIn {
	public final State state;
	public final State.Account account;
	public final State.Watch watch;
	public final State.Follower follower;
	public final TerminallistResult.Terminal terminal;

	public SignedIn() throws Exception {
		this(watch -> { });
	}

	/** before gets the watch before the sign-in, to add what the server already has. */
	public SignedIn(Consumer<State.Watch> before) throws Exception {
		MemoryCache.clear();
		state = StandIn.start();
		account = state.addAccount("13800000001", "secret", "86");
		watch = state.addWatch(state.hex(4), "35" + state.digits(13));
		watch.config.addProperty("camera", "1@1");
		follower = state.follow(watch, account);
		follower.info.addProperty("name", "Lily");
		before.accept(watch);
		AppConfig config = new AppConfig();
		config.setUsername(account.username);
		config.setPassword(account.password);
		Intent intent = new Intent();
		int[] result = new int[1];
		intent.putExtra("RECEIVER", new ResultReceiver(null) {
			@Override
			protected void onReceiveResult(int code, Bundle data) {
				result[0] = code;
			}
		});
		Robolectric.buildIntentService(InitContextIntentService.class, intent).create().handleIntent();
		if (result[0] != 200) {
			throw new AssertionError("sign-in failed: " + result[0]);
		}
		terminal = new UserCache(account.userid).getTerminalList().get(0);
	}
}
