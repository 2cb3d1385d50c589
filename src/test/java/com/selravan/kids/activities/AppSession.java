package com.selravan.kids.activities;

import com.selravan.kids.cache.AppConfig;
import com.selravan.kids.cache.TerminalInfoCache;
import com.selravan.kids.network.socket.response.QueryUserTerminalInfoResult;
import com.selravan.kids.network.socket.response.TerminallistResult;

import server.State;

/** What the start leaves after a login: the account in AppConfig and, for a followed watch, its cached info. */
class AppSession {
	static State.Account signIn(State state) {
		State.Account account = state.addAccount("13800000001", "secret", "86");
		AppConfig config = new AppConfig();
		config.setToken(account.userid);
		config.setPhone(account.userkey);
		config.setAvatar(account.username);
		return account;
	}

	/** A watch the account follows, as the terminal list hands it to the screens, its info cached. */
	static TerminallistResult.Terminal follow(State state, State.Account account, String name, String mobile) {
		State.Follower follower = state.follow(state.addWatch("T100", "860000000000001"), account);
		follower.info.addProperty("name", name);
		follower.info.addProperty("mobile", mobile);
		QueryUserTerminalInfoResult.Data data = new QueryUserTerminalInfoResult.Data();
		data.name = name;
		data.mobile = mobile;
		new TerminalInfoCache(follower.userterminalid).setTerminalInfo(data);
		TerminallistResult.Terminal terminal = new TerminallistResult.Terminal();
		terminal.terminalid = "T100";
		terminal.userterminalid = follower.userterminalid;
		terminal.isowner = follower.isowner;
		return terminal;
	}
}
