package com.selravan.kids.cache;

import com.selravan.kids.component.MyApplication;
import com.selravan.kids.network.http.response.GetUserInfoResult;
import com.selravan.kids.network.socket.response.TerminallistResult;

import common.util.JsonUtils;
import common.util.PrefsStore;

import java.util.List;

/**
 * Per-user account cache backed by prefs file userKey+"_u". Memory keys add the userKey suffix.
 */
public class UserCache {
	private final PrefsStore cache;
	private final String userKey;

	public UserCache(String userKey) {
		this.userKey = userKey;
		cache = MyApplication.getInstance().getPrefs(userKey + "_u");
	}

	// KEY
	static final String K20001 = "20001";
	static final String K20002 = "20002";
	static final String K20005 = "20005";

	public List<TerminallistResult.Terminal> getTerminalList() {
		// Unchecked cast, so this key must only ever hold a Terminal list.
		List<TerminallistResult.Terminal> list = (List<TerminallistResult.Terminal>) MemoryCache.get(K20001 + userKey);
		if (list == null) {
			String json = cache.getString(K20001, null);
			if (json != null) {
				// The TypeToken subclass keeps the List element type, so Gson builds Terminal
				// objects rather than maps.
				list = JsonUtils.getGson().fromJson(json, new TerminalListTypeToken(this).getType());
				MemoryCache.put(K20001 + userKey, list);
			}
		}
		return list;
	}

	public void setUserInfo(GetUserInfoResult value) {
		MemoryCache.put(K20005 + userKey, value);
		if (value != null) {
			String json = JsonUtils.getGson().toJson(value);
			cache.putString(K20005, json);
		} else {
			cache.remove(K20005);
		}
	}

	public void setUserToken(String token) {
		MemoryCache.put(K20002 + userKey, token);
		if (token != null) {
			cache.putString(K20002, token);
		} else {
			cache.remove(K20002);
		}
	}

	public void setTerminalList(List<TerminallistResult.Terminal> list) {
		MemoryCache.put(K20001 + userKey, list);
		// An empty list is kept in memory but removes the prefs key, so after a restart
		// getTerminalList returns null instead of an empty list.
		if (list != null && list.size() != 0) {
			String json = JsonUtils.getGson().toJson(list);
			cache.putString(K20001, json);
		} else {
			cache.remove(K20001);
		}
	}

	public String getUserToken() {
		String token = (String) MemoryCache.get(K20002 + userKey);
		if (token == null) {
			token = cache.getString(K20002, null);
			MemoryCache.put(K20002 + userKey, token);
		}
		return token;
	}

	/**
	 * Null when no user info is cached in memory or prefs.
	 */
	public String getPictureId() {
		GetUserInfoResult value = getUserInfo();
		return value != null ? value.pictureid : null;
	}

	public GetUserInfoResult getUserInfo() {
		GetUserInfoResult value = (GetUserInfoResult) MemoryCache.get(K20005 + userKey);
		if (value == null) {
			String json = cache.getString(K20005, null);
			if (json != null) {
				value = JsonUtils.getGson().fromJson(json, GetUserInfoResult.class);
				MemoryCache.put(K20005 + userKey, value);
			}
		}
		return value;
	}
}
