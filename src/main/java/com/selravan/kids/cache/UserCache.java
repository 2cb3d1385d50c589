/*
 * Caches one user's terminal list, map type and user info in the prefs file userId+"_u", with
 * memory keys suffixed by userId. Objects go to prefs as JSON and are parsed back on a memory
 * miss. getPictureId reads through getUserInfo.
 */
package com.selravan.kids.cache;

import com.selravan.kids.component.MyApplication;
import com.selravan.kids.network.http.response.GetUserInfoResult;
import com.selravan.kids.network.socket.response.TerminallistResult;

import common.util.JsonUtils;
import common.util.PrefsStore;

import java.util.List;

/**
 * Per-user account cache backed by prefs file userId+"_u". Memory keys add the userId suffix.
 */
public class UserCache {
	private final PrefsStore cache;
	private final String userId;

	public UserCache(String userId) {
		this.userId = userId;
		cache = MyApplication.getInstance().getPrefs(userId + "_u");
	}

	// KEY
	static final String K20001 = "20001";
	static final String K20002 = "20002";
	static final String K20005 = "20005";

	/**
	 * Parsing with TerminalListTypeToken makes the elements Terminal objects. Without the token,
	 * Gson would not know the element type and could not build Terminal objects.
	 */
	public List<TerminallistResult.Terminal> getTerminalList() {
		List<TerminallistResult.Terminal> list = (List<TerminallistResult.Terminal>) MemoryCache.get(K20001 + userId);
		if (list == null) {
			String json = cache.getString(K20001, null);
			if (json != null) {
				list = JsonUtils.getGson().fromJson(json, new TerminalListTypeToken(this).getType());
				MemoryCache.put(K20001 + userId, list);
			}
		}
		return list;
	}

	public void setUserInfo(GetUserInfoResult value) {
		MemoryCache.put(K20005 + userId, value);
		if (value != null) {
			String json = JsonUtils.getGson().toJson(value);
			cache.putString(K20005, json);
		} else {
			cache.remove(K20005);
		}
	}

	public void setMapType(String mapType) {
		MemoryCache.put(K20002 + userId, mapType);
		if (mapType != null) {
			cache.putString(K20002, mapType);
		} else {
			cache.remove(K20002);
		}
	}

	/**
	 * An empty list stays in memory but removes the prefs key. After memory is cleared or the
	 * process restarts, getTerminalList returns null instead of an empty list.
	 */
	public void setTerminalList(List<TerminallistResult.Terminal> list) {
		MemoryCache.put(K20001 + userId, list);
		if (list != null && list.size() != 0) {
			String json = JsonUtils.getGson().toJson(list);
			cache.putString(K20001, json);
		} else {
			cache.remove(K20001);
		}
	}

	/**
	 * Read-through as in the other string getters: a null from prefs is cached and read again on
	 * the next call.
	 */
	public String getMapType() {
		String mapType = (String) MemoryCache.get(K20002 + userId);
		if (mapType == null) {
			mapType = cache.getString(K20002, null);
			MemoryCache.put(K20002 + userId, mapType);
		}
		return mapType;
	}

	/**
	 * Returns null when no user info is cached in memory or prefs.
	 */
	public String getPictureId() {
		GetUserInfoResult value = getUserInfo();
		return value != null ? value.pictureid : null;
	}

	/**
	 * A missing JSON entry returns null without caching, so later calls read prefs again.
	 */
	public GetUserInfoResult getUserInfo() {
		GetUserInfoResult value = (GetUserInfoResult) MemoryCache.get(K20005 + userId);
		if (value == null) {
			String json = cache.getString(K20005, null);
			if (json != null) {
				value = JsonUtils.getGson().fromJson(json, GetUserInfoResult.class);
				MemoryCache.put(K20005 + userId, value);
			}
		}
		return value;
	}
}
