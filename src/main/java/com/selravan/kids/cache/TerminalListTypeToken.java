/*
 * Gson type token for List<TerminallistResult.Terminal>, so UserCache can parse its stored list
 * with the element type kept; owner holds the creating UserCache.
 */
package com.selravan.kids.cache;

import com.selravan.kids.network.socket.response.TerminallistResult;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class TerminalListTypeToken extends TypeToken<List<TerminallistResult.Terminal>> {
	final UserCache owner;

	TerminalListTypeToken(UserCache owner) {
		super();
		this.owner = owner;
	}
}
