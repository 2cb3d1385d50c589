/*
 * Caches one watch's data: step lists, terminal config, counters, location, weather and tags.
 * Objects are kept as-is in memory and stored in prefs as JSON written by the shared Gson, while
 * strings are stored as they are. Setters write memory before prefs, and null removes the prefs
 * key. Getters read memory, fall back to prefs and put the result back in memory. Tags are joined
 * into one '#'-separated string.
 */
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
 * Per-watch data. Prefs live in file terminalId+"_t", so prefs keys are bare. The shared
 * MemoryCache needs the terminalId suffix to keep watches apart.
 */
public class StepCache {
	private final PrefsStore cache;
	private final String terminalId;

	/**
	 * A null terminalId is concatenated as "null", which gives the prefs file "null_t" and memory
	 * keys ending in "null".
	 */
	public StepCache(String terminalId) {
		this.terminalId = terminalId;
		cache = MyApplication.getInstance().getPrefs(terminalId + "_t");
	}

	public String getTerminalId() {
		return terminalId;
	}

	// key
	static final String K30001 = "30001";
	/**
	 * For terminal "abc", the prefs key for K30008 is "30008" in file "abc_t", but its memory key
	 * is "30008abc".
	 */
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
	 * Memory keeps the very object passed in, while prefs gets a JSON snapshot taken now. Later
	 * changes to that object show up in memory reads but reach prefs only when this setter runs
	 * again.
	 */
	public void setStepDayList(QueryStepDayListResult.Data data) {
		MemoryCache.put(K30003 + terminalId, data);
		if (data != null) {
			String json = JsonUtils.getGson().toJson(data);
			cache.putString(K30003, json);
		} else {
			cache.remove(K30003);
		}
	}

	public void setStepHourList(QueryStepHourListResult.Data data) {
		MemoryCache.put(K30002 + terminalId, data);
		if (data != null) {
			String json = JsonUtils.getGson().toJson(data);
			cache.putString(K30002, json);
		} else {
			cache.remove(K30002);
		}
	}

	public void setTerminalConfig(TerminalConfigResult.Data data) {
		MemoryCache.put(K30001 + terminalId, data);
		if (data != null) {
			String json = JsonUtils.getGson().toJson(data);
			cache.putString(K30001, json);
		} else {
			cache.remove(K30001);
		}
	}

	public void setSilenceCount(String silenceCount) {
		MemoryCache.put(K30004 + terminalId, silenceCount);
		if (silenceCount != null) {
			cache.putString(K30004, silenceCount);
		} else {
			cache.remove(K30004);
		}
	}

	/**
	 * ["a","b"] becomes "#a#b", and dropping the leading '#' gives "a#b". A null or empty list
	 * stores "" instead of removing the key. Tags must not contain '#' if they are to come back
	 * unchanged from getTags.
	 */
	public void setTags(List<String> tags) {
		String tag;
		if (tags == null || tags.isEmpty()) {
			tag = "";
		} else {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < tags.size(); i++) {
				sb.append("#").append(tags.get(i));
			}
			sb.deleteCharAt(0);
			tag = sb.toString();
		}
		MemoryCache.put(K30017 + terminalId, tag);
		// Unlike the other setters, this one always writes, even for an empty list.
		cache.putString(K30017, tag);
	}

	/**
	 * On a memory miss the stored JSON is parsed and cached. If prefs holds nothing, null is
	 * returned and memory is left unset, so the next call reads prefs again.
	 */
	public TerminalConfigResult.Data getTerminalConfig() {
		TerminalConfigResult.Data data = (TerminalConfigResult.Data) MemoryCache.get(K30001 + terminalId);
		if (data == null) {
			String json = cache.getString(K30001, null);
			if (json != null) {
				data = JsonUtils.getGson().fromJson(json, TerminalConfigResult.Data.class);
				MemoryCache.put(K30001 + terminalId, data);
			}
		}
		return data;
	}

	public void setAlarmCount(String alarmCount) {
		MemoryCache.put(K30006 + terminalId, alarmCount);
		if (alarmCount != null) {
			cache.putString(K30006, alarmCount);
		} else {
			cache.remove(K30006);
		}
	}

	/**
	 * Same memory-then-JSON lookup as getTerminalConfig.
	 */
	public QueryStepHourListResult.Data getStepHourList() {
		QueryStepHourListResult.Data data = (QueryStepHourListResult.Data) MemoryCache.get(K30002 + terminalId);
		if (data == null) {
			String json = cache.getString(K30002, null);
			if (json != null) {
				data = JsonUtils.getGson().fromJson(json, QueryStepHourListResult.Data.class);
				MemoryCache.put(K30002 + terminalId, data);
			}
		}
		return data;
	}

	public void setFenceCount(String fenceCount) {
		MemoryCache.put(K30005 + terminalId, fenceCount);
		if (fenceCount != null) {
			cache.putString(K30005, fenceCount);
		} else {
			cache.remove(K30005);
		}
	}

	/**
	 * Same memory-then-JSON lookup as getTerminalConfig.
	 */
	public QueryStepDayListResult.Data getStepDayList() {
		QueryStepDayListResult.Data data = (QueryStepDayListResult.Data) MemoryCache.get(K30003 + terminalId);
		if (data == null) {
			String json = cache.getString(K30003, null);
			if (json != null) {
				data = JsonUtils.getGson().fromJson(json, QueryStepDayListResult.Data.class);
				MemoryCache.put(K30003 + terminalId, data);
			}
		}
		return data;
	}

	public void setLatitude(String latitude) {
		MemoryCache.put(K30008 + terminalId, latitude);
		if (latitude != null) {
			cache.putString(K30008, latitude);
		} else {
			cache.remove(K30008);
		}
	}

	/**
	 * A null read from prefs is put in memory, but null still counts as a miss, so an unset
	 * latitude is read from prefs on every call.
	 */
	public String getLatitude() {
		String latitude = (String) MemoryCache.get(K30008 + terminalId);
		if (latitude == null) {
			latitude = cache.getString(K30008, null);
			MemoryCache.put(K30008 + terminalId, latitude);
		}
		return latitude;
	}

	public void setLongitude(String longitude) {
		MemoryCache.put(K30009 + terminalId, longitude);
		if (longitude != null) {
			cache.putString(K30009, longitude);
		} else {
			cache.remove(K30009);
		}
	}

	public String getLongitude() {
		String longitude = (String) MemoryCache.get(K30009 + terminalId);
		if (longitude == null) {
			longitude = cache.getString(K30009, null);
			MemoryCache.put(K30009 + terminalId, longitude);
		}
		return longitude;
	}

	public void setCity(String city) {
		MemoryCache.put(K30010 + terminalId, city);
		if (city != null) {
			cache.putString(K30010, city);
		} else {
			cache.remove(K30010);
		}
	}

	public String getCity() {
		String city = (String) MemoryCache.get(K30010 + terminalId);
		if (city == null) {
			city = cache.getString(K30010, null);
			MemoryCache.put(K30010 + terminalId, city);
		}
		return city;
	}

	public void setCurrentTemp(String currentTemp) {
		MemoryCache.put(K30011 + terminalId, currentTemp);
		if (currentTemp != null) {
			cache.putString(K30011, currentTemp);
		} else {
			cache.remove(K30011);
		}
	}

	public String getHighTemp() {
		String highTemp = (String) MemoryCache.get(K30012 + terminalId);
		if (highTemp == null) {
			highTemp = cache.getString(K30012, null);
			MemoryCache.put(K30012 + terminalId, highTemp);
		}
		return highTemp;
	}

	public void setHighTemp(String highTemp) {
		MemoryCache.put(K30012 + terminalId, highTemp);
		if (highTemp != null) {
			cache.putString(K30012, highTemp);
		} else {
			cache.remove(K30012);
		}
	}

	public String getLowTemp() {
		String lowTemp = (String) MemoryCache.get(K30013 + terminalId);
		if (lowTemp == null) {
			lowTemp = cache.getString(K30013, null);
			MemoryCache.put(K30013 + terminalId, lowTemp);
		}
		return lowTemp;
	}

	public void setLowTemp(String lowTemp) {
		MemoryCache.put(K30013 + terminalId, lowTemp);
		if (lowTemp != null) {
			cache.putString(K30013, lowTemp);
		} else {
			cache.remove(K30013);
		}
	}

	public String getWeatherCondition() {
		String value = (String) MemoryCache.get(K30014 + terminalId);
		if (value == null) {
			value = cache.getString(K30014, null);
			MemoryCache.put(K30014 + terminalId, value);
		}
		return value;
	}

	public void setWeatherCondition(String value) {
		MemoryCache.put(K30014 + terminalId, value);
		if (value != null) {
			cache.putString(K30014, value);
		} else {
			cache.remove(K30014);
		}
	}

	public String getWeatherJson() {
		String value = (String) MemoryCache.get(K30015 + terminalId);
		if (value == null) {
			value = cache.getString(K30015, null);
			MemoryCache.put(K30015 + terminalId, value);
		}
		return value;
	}

	public void setWeatherJson(String value) {
		MemoryCache.put(K30015 + terminalId, value);
		if (value != null) {
			cache.putString(K30015, value);
		} else {
			cache.remove(K30015);
		}
	}

	public String getStepCount() {
		String value = (String) MemoryCache.get(K30016 + terminalId);
		if (value == null) {
			value = cache.getString(K30016, null);
			MemoryCache.put(K30016 + terminalId, value);
		}
		return value;
	}

	public void setStepCount(String value) {
		MemoryCache.put(K30016 + terminalId, value);
		if (value != null) {
			cache.putString(K30016, value);
		} else {
			cache.remove(K30016);
		}
	}

	/**
	 * Builds a new list on each call, so callers can change it without touching the cache. It is
	 * never null, and an absent or empty value gives an empty list.
	 */
	public List<String> getTags() {
		List<String> tags = new ArrayList<String>();
		String tag = (String) MemoryCache.get(K30017 + terminalId);
		if (tag == null) {
			tag = cache.getString(K30017, null);
			MemoryCache.put(K30017 + terminalId, tag);
		}
		// "".split("#") returns one empty element, so without this check an empty tag set would
		// come back as [""]. Splitting "a#b" gives ["a","b"], and String.split drops trailing
		// empty strings, so "a#" gives ["a"].
		if (tag != null && !tag.equals("")) {
			String[] array = tag.split("#");
			for (int i = 0; i < array.length; i++) {
				tags.add(array[i]);
			}
		}
		return tags;
	}
}
