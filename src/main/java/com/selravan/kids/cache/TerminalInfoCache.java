package com.selravan.kids.cache;

import com.selravan.kids.component.MyApplication;
import com.selravan.kids.network.socket.response.QueryUserTerminalInfoResult;

import common.util.JsonUtils;
import common.util.PrefsStore;

/**
 * Per-user terminal cache in prefs file userKey+"_ut". Memory keys add the userKey suffix to stay
 * distinct.
 */
public class TerminalInfoCache {
	private final PrefsStore cache;
	private final String userKey;

	// KEY
	static final String K40001 = "40001";
	static final String K40002 = "40002";
	static final String K40003 = "40003";

	public TerminalInfoCache(String userKey) {
		this.userKey = userKey;
		cache = MyApplication.getInstance().getPrefs(userKey + "_ut");
	}

	public String getUserKey() {
		return userKey;
	}

	public void setTerminalInfo(QueryUserTerminalInfoResult.Data data) {
		MemoryCache.put(K40001 + userKey, data);
		if (data != null) {
			String json = JsonUtils.getGson().toJson(data);
			cache.putString(K40001, json);
		} else {
			cache.remove(K40001);
		}
	}

	public void setRelationshipIcon(String relationshipIcon) {
		MemoryCache.put(K40002 + userKey, relationshipIcon);
		if (relationshipIcon != null) {
			cache.putString(K40002, relationshipIcon);
		} else {
			cache.remove(K40002);
		}
	}

	public QueryUserTerminalInfoResult.Data getTerminalInfo() {
		QueryUserTerminalInfoResult.Data data = (QueryUserTerminalInfoResult.Data) MemoryCache.get(K40001 + userKey);
		// Only a parsed value is cached. With no JSON stored, this returns null and re-reads prefs
		// each time.
		if (data == null) {
			String json = cache.getString(K40001, null);
			if (json != null) {
				data = JsonUtils.getGson().fromJson(json, QueryUserTerminalInfoResult.Data.class);
				MemoryCache.put(K40001 + userKey, data);
			}
		}
		return data;
	}

	/**
	 * Null removes the prefs entry but still caches null, which later reads treat as a miss.
	 */
	public void setIconPath(String iconPath) {
		MemoryCache.put(K40003 + userKey, iconPath);
		if (iconPath != null) {
			cache.putString(K40003, iconPath);
		} else {
			cache.remove(K40003);
		}
	}

	public String getRelationshipIcon() {
		String relationshipIcon = (String) MemoryCache.get(K40002 + userKey);
		if (relationshipIcon == null) {
			// With nothing stored, this default is returned and cached in memory but is not
			// written to prefs.
			relationshipIcon = cache.getString(K40002, "relationship_9.png");
			MemoryCache.put(K40002 + userKey, relationshipIcon);
		}
		return relationshipIcon;
	}

	public String getIconPath() {
		String iconPath = (String) MemoryCache.get(K40003 + userKey);
		if (iconPath == null) {
			iconPath = cache.getString(K40003, null);
			MemoryCache.put(K40003 + userKey, iconPath);
		}
		return iconPath;
	}

}
