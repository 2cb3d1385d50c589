/*
 * Caches per-user terminal details, a relationship icon name and an icon path in the prefs file
 * userTerminalId+"_ut". It uses the same memory-first write-through and read-through pattern as
 * the other caches. The details object is stored as JSON and parsed back on a memory miss.
 */
package com.selravan.kids.cache;

import com.selravan.kids.component.MyApplication;
import com.selravan.kids.network.socket.response.QueryUserTerminalInfoResult;

import common.util.JsonUtils;
import common.util.PrefsStore;

/**
 * Per-user terminal cache in prefs file userTerminalId+"_ut". Memory keys add the userTerminalId
 * suffix to stay distinct.
 */
public class TerminalInfoCache {
	private final PrefsStore cache;
	private final String userTerminalId;

	// KEY
	static final String K40001 = "40001";
	static final String K40002 = "40002";
	static final String K40003 = "40003";

	public TerminalInfoCache(String userTerminalId) {
		this.userTerminalId = userTerminalId;
		cache = MyApplication.getInstance().getPrefs(userTerminalId + "_ut");
	}

	public String getUserTerminalId() {
		return userTerminalId;
	}

	/**
	 * Memory keeps the passed object; prefs gets a JSON snapshot.
	 */
	public void setTerminalInfo(QueryUserTerminalInfoResult.Data data) {
		MemoryCache.put(K40001 + userTerminalId, data);
		if (data != null) {
			String json = JsonUtils.getGson().toJson(data);
			cache.putString(K40001, json);
		} else {
			cache.remove(K40001);
		}
	}

	public void setRelationshipIcon(String relationshipIcon) {
		MemoryCache.put(K40002 + userTerminalId, relationshipIcon);
		if (relationshipIcon != null) {
			cache.putString(K40002, relationshipIcon);
		} else {
			cache.remove(K40002);
		}
	}

	/**
	 * If prefs also holds no JSON, null is returned and nothing is cached, so later calls read
	 * prefs again.
	 */
	public QueryUserTerminalInfoResult.Data getTerminalInfo() {
		QueryUserTerminalInfoResult.Data data = (QueryUserTerminalInfoResult.Data) MemoryCache.get(K40001 + userTerminalId);
		if (data == null) {
			String json = cache.getString(K40001, null);
			if (json != null) {
				data = JsonUtils.getGson().fromJson(json, QueryUserTerminalInfoResult.Data.class);
				MemoryCache.put(K40001 + userTerminalId, data);
			}
		}
		return data;
	}

	public void setIconPath(String iconPath) {
		MemoryCache.put(K40003 + userTerminalId, iconPath);
		if (iconPath != null) {
			cache.putString(K40003, iconPath);
		} else {
			cache.remove(K40003);
		}
	}

	/**
	 * A missing key yields "relationship_9.png", which is then cached. After
	 * setRelationshipIcon(null), memory holds null and the prefs key is gone, so the next call
	 * returns that default again.
	 */
	public String getRelationshipIcon() {
		String relationshipIcon = (String) MemoryCache.get(K40002 + userTerminalId);
		if (relationshipIcon == null) {
			relationshipIcon = cache.getString(K40002, "relationship_9.png");
			MemoryCache.put(K40002 + userTerminalId, relationshipIcon);
		}
		return relationshipIcon;
	}

	/**
	 * Returns null until setIconPath stores a value.
	 */
	public String getIconPath() {
		String iconPath = (String) MemoryCache.get(K40003 + userTerminalId);
		if (iconPath == null) {
			iconPath = cache.getString(K40003, null);
			MemoryCache.put(K40003 + userTerminalId, iconPath);
		}
		return iconPath;
	}

}
