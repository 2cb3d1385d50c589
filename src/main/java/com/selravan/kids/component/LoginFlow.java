/*
 * Drives a login as a chain of JSON requests. Each reply passed to onText is parsed according to
 * the current step, and the next request is handed to setText. Results go into public fields in
 * this order: login result, terminal list, user terminal info, then one config per terminal in
 * list order. A reply with a non-zero code throws and stops the chain.
 */
package com.selravan.kids.component;

import common.util.Logger;
import common.util.JsonUtils;

import com.selravan.kids.network.socket.request.LoginParams;
import com.selravan.kids.network.socket.request.QueryUserTerminalInfoParams;
import com.selravan.kids.network.socket.request.TerminalConfigParams;
import com.selravan.kids.network.socket.request.TerminalListParams;
import com.selravan.kids.network.socket.response.LoginResult;
import com.selravan.kids.network.socket.response.QueryUserTerminalInfoResult;
import com.selravan.kids.network.socket.response.TerminalConfigResult;
import com.selravan.kids.network.socket.response.TerminallistResult;
import com.google.gson.Gson;
import com.net.io.ReplyBuffer;

class LoginFlow extends ReplyBuffer {

	/**
	 * Which reply onText expects next, from 1 to 4; it advances only after a reply is accepted.
	 */
	private int step = 1;

	public LoginResult loginResult;
	public TerminallistResult terminalList;
	public QueryUserTerminalInfoResult userTerminalInfo;
	public TerminalConfigResult[] terminalConfigs;

	public LoginFlow(String account, String password, String imei) {
		super();
		LoginParams params = new LoginParams(account, password, imei);
		setText(JsonUtils.getGson().toJson(params));
	}

	// Steps: login, terminal list, user terminal info, then one config request per terminal
	@Override
	protected void onText(String text) {
		Logger.getInstance().log(text);
		Gson gson = JsonUtils.getGson();
		switch(step) {
			case 1:
				loginResult = gson.fromJson(text, LoginResult.class);
				if(loginResult.code != 0) {
					throw new RuntimeException();
				}
				step = 2;
				setText(gson.toJson(new TerminalListParams(loginResult.result.userkey, loginResult.result.userid)));
				break;
			case 2:
				terminalList = gson.fromJson(text, TerminallistResult.class);
				if(terminalList.code != 0) {
					throw new RuntimeException();
				}
				// With no terminals the step stays 2 and no further request is sent, which leaves
				// userTerminalInfo and terminalConfigs null.
				if(terminalList.result.size() != 0) {
					StringBuilder sb = new StringBuilder();
					for(TerminallistResult.Terminal terminal : terminalList.result) {
						sb.append(terminal.userterminalid).append(",");
					}
					// Drops the trailing comma, so ids a and b become "a,b".
					sb.deleteCharAt(sb.length() - 1);
					step = 3;
					setText(gson.toJson(new QueryUserTerminalInfoParams(loginResult.result.
									userkey,
									sb.toString())));
				}
				break;
			case 3:
				userTerminalInfo = gson.fromJson(text, QueryUserTerminalInfoResult.class);
				if(userTerminalInfo.code != 0) {
					throw new RuntimeException();
				}
				step = 4;
				// The array length fixes how many config replies step 4 accepts; the request for
				// terminal 0 goes out here.
				terminalConfigs = new TerminalConfigResult[terminalList.result.size()];
				String terminalid = terminalList.result.get(0).terminalid;
				setText(gson.toJson(new TerminalConfigParams(loginResult.result.userkey, terminalid)));
				break;
			case 4:
				terminalConfigs[index] = gson.fromJson(text, TerminalConfigResult.class);
				if(terminalConfigs[index].code != 0) {
					throw new RuntimeException();
				}
				// Example with three terminals: replies fill slots 0, 1 and 2. After slot 2, index
				// becomes 3, which equals the length, so no more requests are sent.
				if(++index != terminalConfigs.length) {
					terminalid = terminalList.result.get(index).terminalid;
					setText(gson.toJson(new TerminalConfigParams(loginResult.result.userkey, terminalid)));
				}
				break;
		}
	}

	/**
	 * Next slot of terminalConfigs to fill in step 4; it starts at 0.
	 */
	private int index;

}
