package com.selravan.kids.cache;

import com.selravan.kids.component.MyApplication;
import com.selravan.kids.network.socket.response.QueryStepDayListResult;
import com.selravan.kids.network.socket.response.QueryStepHourListResult;
import com.selravan.kids.network.socket.response.TerminalConfigResult;

import common.util.JsonUtils;
import common.util.PrefsStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Per-user step data. Prefs live in file userKey+"_t", so prefs keys are bare. The shared
 * MemoryCache needs the userKey suffix to keep users apart.
 */
public class StepCache {
	private final PrefsStore cache;
	private final String userKey;

	public StepCache(String userKey) {
		this.userKey = userKey;
		cache = MyApplication.getInstance().getPrefs(userKey + "_t");
	}

	public String getUserKey() {
		return userKey;
	}

	// key
	static final String K30001 = "30001";
	static final String K30002 = "30002";
	static final String K30003 = "30003";
	static final String K30004 = "30004";
	static final String K30005 = "30005";
	static final String K30006 = "30006";

	static final String K30008 = "30008";
	static final String K30009 = "30009";
	static final String K30010 = "30010";
	static final String K30011 = "30011";
	static final String K30012 = "30012";
	static final String K30013 = "30013";
	static final String K30014 = "30014";
	static final String K30015 = "30015";
	static final String K30016 = "30016";
	static final String K30017 = "30017";

	/**
	 * Memory holds the passed object itself, while prefs hold a JSON snapshot. Later edits to data
	 * are seen by the getter but are not persisted unless set again.
	 */
	public void setStepDayList(QueryStepDayListResult.Data data) {
		MemoryCache.put(K30003 + userKey, data);
		if (data != null) {
			String json = JsonUtils.getGson().toJson(data);
			cache.putString(K30003, json);
		} else {
			cache.remove(K30003);
		}
	}

	public void setStepHourList(QueryStepHourListResult.Data data) {
		MemoryCache.put(K30002 + userKey, data);
		if (data != null) {
			String json = JsonUtils.getGson().toJson(data);
			cache.putString(K30002, json);
		} else {
			cache.remove(K30002);
		}
	}

	public void setTerminalConfig(TerminalConfigResult.Data data) {
		MemoryCache.put(K30001 + userKey, data);
		if (data != null) {
			String json = JsonUtils.getGson().toJson(data);
			cache.putString(K30001, json);
		} else {
			cache.remove(K30001);
		}
	}

	public void setSummary(String summary) {
		MemoryCache.put(K30004 + userKey, summary);
		if (summary != null) {
			cache.putString(K30004, summary);
		} else {
			cache.remove(K30004);
		}
	}

	/**
	 * Tags are joined with '#', so a tag must not contain '#' or it splits into several tags on
	 * read.
	 */
	public void setTags(List<String> tags) {
		String tag;
		// Null and empty lists both store "" rather than removing the key.
		if (tags == null || tags.isEmpty()) {
			tag = "";
		} else {
			StringBuilder sb = new StringBuilder();
			// For example, ["a","b"] builds "#a#b", and dropping the first char gives "a#b".
			for (int i = 0; i < tags.size(); i++) {
				sb.append("#").append(tags.get(i));
			}
			sb.deleteCharAt(0);
			tag = sb.toString();
		}
		MemoryCache.put(K30017 + userKey, tag);
		cache.putString(K30017, tag);
	}

	public TerminalConfigResult.Data getTerminalConfig() {
		TerminalConfigResult.Data data = (TerminalConfigResult.Data) MemoryCache.get(K30001 + userKey);
		// Only a non-null parse is cached. With no JSON stored, every call reads prefs again and
		// returns null.
		if (data == null) {
			String json = cache.getString(K30001, null);
			if (json != null) {
				data = JsonUtils.getGson().fromJson(json, TerminalConfigResult.Data.class);
				MemoryCache.put(K30001 + userKey, data);
			}
		}
		return data;
	}

	public void setMotto(String motto) {
		MemoryCache.put(K30006 + userKey, motto);
		if (motto != null) {
			cache.putString(K30006, motto);
		} else {
			cache.remove(K30006);
		}
	}

	public QueryStepHourListResult.Data getStepHourList() {
		QueryStepHourListResult.Data data = (QueryStepHourListResult.Data) MemoryCache.get(K30002 + userKey);
		if (data == null) {
			String json = cache.getString(K30002, null);
			if (json != null) {
				// Gson rebuilds a fresh object from the JSON snapshot, and that object is cached
				// for later calls.
				data = JsonUtils.getGson().fromJson(json, QueryStepHourListResult.Data.class);
				MemoryCache.put(K30002 + userKey, data);
			}
		}
		return data;
	}

	/**
	 * Same write-through rule: memory first, then prefs. Null removes the prefs key.
	 */
	public void setDescription(String brand) {
		MemoryCache.put(K30005 + userKey, brand);
		if (brand != null) {
			cache.putString(K30005, brand);
		} else {
			cache.remove(K30005);
		}
	}

	public QueryStepDayListResult.Data getStepDayList() {
		QueryStepDayListResult.Data data = (QueryStepDayListResult.Data) MemoryCache.get(K30003 + userKey);
		if (data == null) {
			String json = cache.getString(K30003, null);
			if (json != null) {
				data = JsonUtils.getGson().fromJson(json, QueryStepDayListResult.Data.class);
				MemoryCache.put(K30003 + userKey, data);
			}
		}
		return data;
	}

	public void setWeather(String weather) {
		MemoryCache.put(K30008 + userKey, weather);
		if (weather != null) {
			cache.putString(K30008, weather);
		} else {
			cache.remove(K30008);
		}
	}

	public String getWeather() {
		String weather = (String) MemoryCache.get(K30008 + userKey);
		// A cached null is a miss, so an unset value re-reads prefs on each call.
		if (weather == null) {
			weather = cache.getString(K30008, null);
			MemoryCache.put(K30008 + userKey, weather);
		}
		return weather;
	}

	public void setMood(String mood) {
		MemoryCache.put(K30009 + userKey, mood);
		if (mood != null) {
			cache.putString(K30009, mood);
		} else {
			cache.remove(K30009);
		}
	}

	public String getMood() {
		String mood = (String) MemoryCache.get(K30009 + userKey);
		if (mood == null) {
			mood = cache.getString(K30009, null);
			MemoryCache.put(K30009 + userKey, mood);
		}
		return mood;
	}

	public void setLocation(String address) {
		MemoryCache.put(K30010 + userKey, address);
		if (address != null) {
			cache.putString(K30010, address);
		} else {
			cache.remove(K30010);
		}
	}

	public String getLocation() {
		String address = (String) MemoryCache.get(K30010 + userKey);
		if (address == null) {
			address = cache.getString(K30010, null);
			MemoryCache.put(K30010 + userKey, address);
		}
		return address;
	}

	public void setDevice(String device) {
		MemoryCache.put(K30011 + userKey, device);
		if (device != null) {
			cache.putString(K30011, device);
		} else {
			cache.remove(K30011);
		}
	}

	public String getSleep() {
		String sleep = (String) MemoryCache.get(K30012 + userKey);
		if (sleep == null) {
			sleep = cache.getString(K30012, null);
			MemoryCache.put(K30012 + userKey, sleep);
		}
		return sleep;
	}

	public void setSleep(String sleep) {
		MemoryCache.put(K30012 + userKey, sleep);
		if (sleep != null) {
			cache.putString(K30012, sleep);
		} else {
			cache.remove(K30012);
		}
	}

	public String getHeartbeat() {
		String heartbeat = (String) MemoryCache.get(K30013 + userKey);
		if (heartbeat == null) {
			heartbeat = cache.getString(K30013, null);
			MemoryCache.put(K30013 + userKey, heartbeat);
		}
		return heartbeat;
	}

	public void setHeartbeat(String param) {
		MemoryCache.put(K30013 + userKey, param);
		if (param != null) {
			cache.putString(K30013, param);
		} else {
			cache.remove(K30013);
		}
	}

	public String getTemperature() {
		String value = (String) MemoryCache.get(K30014 + userKey);
		if (value == null) {
			value = cache.getString(K30014, null);
			MemoryCache.put(K30014 + userKey, value);
		}
		return value;
	}

	public void setTemperature(String value) {
		MemoryCache.put(K30014 + userKey, value);
		if (value != null) {
			cache.putString(K30014, value);
		} else {
			cache.remove(K30014);
		}
	}

	public String getHumidity() {
		String value = (String) MemoryCache.get(K30015 + userKey);
		if (value == null) {
			value = cache.getString(K30015, null);
			MemoryCache.put(K30015 + userKey, value);
		}
		return value;
	}

	public void setHumidity(String value) {
		MemoryCache.put(K30015 + userKey, value);
		if (value != null) {
			cache.putString(K30015, value);
		} else {
			cache.remove(K30015);
		}
	}

	public String getPressure() {
		String value = (String) MemoryCache.get(K30016 + userKey);
		if (value == null) {
			value = cache.getString(K30016, null);
			MemoryCache.put(K30016 + userKey, value);
		}
		return value;
	}

	public void setPressure(String value) {
		MemoryCache.put(K30016 + userKey, value);
		if (value != null) {
			cache.putString(K30016, value);
		} else {
			cache.remove(K30016);
		}
	}

	/**
	 * Always returns a new list, which is empty when nothing is stored and is never null.
	 */
	public List<String> getTags() {
		List<String> tags = new ArrayList<String>();
		String tag = (String) MemoryCache.get(K30017 + userKey);
		if (tag == null) {
			tag = cache.getString(K30017, null);
			MemoryCache.put(K30017 + userKey, tag);
		}
		if (tag != null && !tag.equals("")) {
			// split drops trailing empty strings, so "a#b#" gives [a, b], while "a##b" keeps an
			// empty middle tag.
			String[] array = tag.split("#");
			for (int i = 0; i < array.length; i++) {
				tags.add(array[i]);
			}
		}
		return tags;
	}
}
