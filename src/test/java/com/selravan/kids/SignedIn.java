package com.selravan.kids;

import com.android.volley.VolleyError;
import com.selravan.kids.cache.AppConfig;
import com.selravan.kids.cache.StepCache;
import com.selravan.kids.cache.TerminalInfoCache;
import com.selravan.kids.cache.UserCache;
import com.selravan.kids.network.NetworkListener;
import com.selravan.kids.network.SocketRequest;
import com.selravan.kids.network.socket.request.LoginParams;
import com.selravan.kids.network.socket.response.LoginResult;
import com.selravan.kids.network.socket.response.QueryUserTerminalInfoResult;
import com.selravan.kids.network.socket.response.TerminalConfigResult;
import com.selravan.kids.network.socket.response.TerminallistResult;
import com.selravan.kids.presenter.RequestHolder;

import java.util.Collections;

import server.State;

/**
 * What the start leaves behind for the screens of one watch: an account on the stand-in that owns
 * a watch, its session in AppConfig and the watch's list entry, info and config in the caches.
 */
public class SignedIn {
	public final State state;
	public final State.Account account;
	public final State.Watch watch;
	public final TerminallistResult.Terminal terminal = new TerminallistResult.Terminal();

	public SignedIn() throws Exception {
		state = StandIn.start();
		account = state.addAccount("13800000001", "secret", "86");
		watch = state.addWatch(state.hex(4), "35" + state.digits(13));
		State.Follower follower = state.follow(watch, account);
		follower.info.addProperty("name", "Lily");
		// signs in through the app's socket queue, as the start does
		LoginResult[] login = new LoginResult[1];
		new RequestHolder().enqueueSocket(new SocketRequest(new LoginParams(account.username, account.password, null), new NetworkListener<LoginResult>() {
			@Override
			public void onSuccess(LoginResult data) {
				login[0] = data;
			}

			@Override
			public void onError(VolleyError error) {
				throw new AssertionError(error);
			}
		}));
		StandIn.waitFor(() -> login[0] != null);
		AppConfig config = new AppConfig();
		config.setToken(login[0].result.userid);
		config.setPhone(login[0].result.userkey);
		config.setAvatar(account.username);
		config.setNickname(account.password);
		terminal.isowner = 1;
		terminal.terminalid = watch.terminalid;
		terminal.userterminalid = follower.userterminalid;
		new UserCache(account.userid).setTerminalList(Collections.singletonList(terminal));
		QueryUserTerminalInfoResult.Data info = new QueryUserTerminalInfoResult.Data();
		info.name = "Lily";
		new TerminalInfoCache(follower.userterminalid).setTerminalInfo(info);
		TerminalConfigResult.Data terminalConfig = new TerminalConfigResult.Data();
		terminalConfig.imei = watch.imei;
		terminalConfig.camera = "1@1";
		new StepCache(watch.terminalid).setTerminalConfig(terminalConfig);
	}
}
