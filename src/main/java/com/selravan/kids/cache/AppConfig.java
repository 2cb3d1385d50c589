/*
 * Stores app-wide settings in the prefs store "app_config" and mirrors most string values in the
 * shared MemoryCache. Setters write memory first and then prefs, and a null value removes the
 * prefs key. Getters check memory, fall back to prefs on a miss and put the result back in memory.
 * Launch count and screen size go straight to prefs without memory. Static helpers build default
 * icon paths under the app's files directory and sort a 16-character code into a role type by its
 * last character.
 */
package com.selravan.kids.cache;

import android.content.Context;

import com.selravan.kids.component.MyApplication;

import common.util.PrefsStore;

public class AppConfig {
	/**
	 * These three strings are what setRoleType writes under L10013 and what isOldman and isPet
	 * compare against, so changing one makes already stored role values stop matching.
	 */
	public static String oldmanType = "oldman";
	public static String childType = "child";
	public static String petType = "pet";

	/**
	 * Each icon helper only builds a path under the app's internal files directory; none checks
	 * that the file exists.
	 */
	public static String defaultIconPath(Context context) {
		return context.getFilesDir() + "/default_icon.png";
	}

	public static String defaultGirlIconPath(Context context) {
		return context.getFilesDir() + "/default_icon_girl.png";
	}

	public static String defaultBoyIconPath(Context context) {
		return context.getFilesDir() + "/default_icon_boy.png";
	}

	public static String defaultOldIconPath(Context context) {
		return context.getFilesDir() + "/default_icon_old.png";
	}

	public static String defaultGirlOldIconPath(Context context) {
		return context.getFilesDir() + "/default_icon_girl_old.png";
	}

	public static String defaultBoyOldIconPath(Context context) {
		return context.getFilesDir() + "/default_icon_boy_old.png";
	}

	/**
	 * True only for exactly 16 characters ending in "1", so a 16-character code ending in "1"
	 * matches but a 15-character one does not. A null code throws from length().
	 */
	public static boolean isOldmanCode(String code) {
		return code.length() == 16 && code.endsWith("1");
	}

	/**
	 * Same length rule as isOldmanCode, but the last character must be "2".
	 */
	public static boolean isPetCode(String code) {
		return code.length() == 16 && code.endsWith("2");
	}

	// key
	static final String L10001 = "10001";
	/**
	 * Each constant is both the prefs key inside "app_config" and the MemoryCache key. MemoryCache
	 * is one static map shared with the other cache classes, so these strings must not clash with
	 * their keys.
	 */
	static final String L10002 = "10002";
	static final String L10003 = "10003";
	static final String L10005 = "10005";
	static final String L10006 = "10006";
	static final String L10007 = "10007";
	static final String L10008 = "10008";
	static final String L10009 = "10009";
	static final String L10010 = "10010";
	static final String L10011 = "10011";
	static final String L10012 = "10012";
	static final String L10013 = "10013";
	static final String L10014 = "10014";
	static final String L10015 = "10015";
	static final String L10016 = "10016";

	/**
	 * The prefs store is looked up in the constructor, so every AppConfig instance reads and
	 * writes the same "app_config" data.
	 */
	private final PrefsStore cache;

	/**
	 * MyApplication.getInstance() must already return the application before an AppConfig is
	 * built.
	 */
	public AppConfig() {
		cache = MyApplication.getInstance().getPrefs("app_config");
	}

	/**
	 * This value is not mirrored in MemoryCache. It defaults to 0 when it was never stored.
	 */
	public int getLaunchCount() {
		return cache.getInt(L10001, 0);
	}

	public void setLaunchCount(int cnt) {
		cache.putInt(L10001, cnt);
	}

	/**
	 * Memory is updated first. A null userId removes the prefs entry instead of being stored.
	 */
	public void setUserId(String userId) {
		MemoryCache.put(L10002, userId);
		if (userId != null) {
			cache.putString(L10002, userId);
		} else {
			cache.remove(L10002);
		}
	}

	public String getUserId() {
		String userId = (String) MemoryCache.get(L10002);
		// A cached null counts as a miss, so an unset userId re-reads prefs on every call.
		if (userId == null) {
			userId = cache.getString(L10002, null);
			MemoryCache.put(L10002, userId);
		}
		return userId;
	}

	public void setScreenHeight(int height) {
		cache.putInt(L10014, height);
	}

	/**
	 * Same write-through rule as setUserId: memory first, and null clears the prefs key.
	 */
	public void setUserKey(String userKey) {
		MemoryCache.put(L10003, userKey);
		if (userKey != null) {
			cache.putString(L10003, userKey);
		} else {
			cache.remove(L10003);
		}
	}

	public String getUserKey() {
		String userKey = (String) MemoryCache.get(L10003);
		if (userKey == null) {
			userKey = cache.getString(L10003, null);
			MemoryCache.put(L10003, userKey);
		}
		return userKey;
	}

	public void setScreenWidth(int width) {
		cache.putInt(L10015, width);
	}

	/**
	 * Same write-through rule as setUserId.
	 */
	public void setUsername(String username) {
		MemoryCache.put(L10005, username);
		if (username != null) {
			cache.putString(L10005, username);
		} else {
			cache.remove(L10005);
		}
	}

	public String getUsername() {
		String username = (String) MemoryCache.get(L10005);
		if (username == null) {
			username = cache.getString(L10005, null);
			MemoryCache.put(L10005, username);
		}
		return username;
	}

	public void setPassword(String password) {
		MemoryCache.put(L10006, password);
		if (password != null) {
			cache.putString(L10006, password);
		} else {
			cache.remove(L10006);
		}
	}

	public String getPassword() {
		String password = (String) MemoryCache.get(L10006);
		if (password == null) {
			password = cache.getString(L10006, null);
			MemoryCache.put(L10006, password);
		}
		return password;
	}

	public void setRegisterCountry(String registerCountry) {
		MemoryCache.put(L10016, registerCountry);
		if (registerCountry != null) {
			cache.putString(L10016, registerCountry);
		} else {
			cache.remove(L10016);
		}
	}

	/**
	 * Same read-through as getUserId: a null from prefs is cached, so an unset value is read from
	 * prefs again on each call.
	 */
	public String getProducts() {
		String products = (String) MemoryCache.get(L10007);
		if (products == null) {
			products = cache.getString(L10007, null);
			MemoryCache.put(L10007, products);
		}
		return products;
	}

	public void setProducts(String products) {
		MemoryCache.put(L10007, products);
		if (products != null) {
			cache.putString(L10007, products);
		} else {
			cache.remove(L10007);
		}
	}

	public String getPushClientId() {
		String pushClientId = (String) MemoryCache.get(L10008);
		if (pushClientId == null) {
			pushClientId = cache.getString(L10008, null);
			MemoryCache.put(L10008, pushClientId);
		}
		return pushClientId;
	}

	public void setPushClientId(String pushClientId) {
		MemoryCache.put(L10008, pushClientId);
		if (pushClientId != null) {
			cache.putString(L10008, pushClientId);
		} else {
			cache.remove(L10008);
		}
	}

	/**
	 * Unlike the other getters, a missing key yields "1", and that default goes into memory, so
	 * later calls return it without reading prefs until setNotifyMode changes it.
	 */
	public String getNotifyMode() {
		String notifyMode = (String) MemoryCache.get(L10009);
		if (notifyMode == null) {
			notifyMode = cache.getString(L10009, "1");
			MemoryCache.put(L10009, notifyMode);
		}
		return notifyMode;
	}

	public void setNotifyMode(String notifyMode) {
		MemoryCache.put(L10009, notifyMode);
		if (notifyMode != null) {
			cache.putString(L10009, notifyMode);
		} else {
			cache.remove(L10009);
		}
	}

	public String getMapCenter() {
		String mapCenter = (String) MemoryCache.get(L10010);
		if (mapCenter == null) {
			mapCenter = cache.getString(L10010, null);
			MemoryCache.put(L10010, mapCenter);
		}
		return mapCenter;
	}

	public void setMapCenter(String mapCenter) {
		MemoryCache.put(L10010, mapCenter);
		if (mapCenter != null) {
			cache.putString(L10010, mapCenter);
		} else {
			cache.remove(L10010);
		}
	}

	public String getProvince() {
		String province = (String) MemoryCache.get(L10011);
		if (province == null) {
			province = cache.getString(L10011, null);
			MemoryCache.put(L10011, province);
		}
		return province;
	}

	public void setProvince(String province) {
		MemoryCache.put(L10011, province);
		if (province != null) {
			cache.putString(L10011, province);
		} else {
			cache.remove(L10011);
		}
	}

	public String getPhoneLocation() {
		String phoneLocation = (String) MemoryCache.get(L10012);
		if (phoneLocation == null) {
			phoneLocation = cache.getString(L10012, null);
			MemoryCache.put(L10012, phoneLocation);
		}
		return phoneLocation;
	}

	public void setPhoneLocation(String phoneLocation) {
		MemoryCache.put(L10012, phoneLocation);
		if (phoneLocation != null) {
			cache.putString(L10012, phoneLocation);
		} else {
			cache.remove(L10012);
		}
	}

	/**
	 * Returns null until setRoleType has run once; isOldman and isPet then both return false.
	 */
	private String getRoleType() {
		String roleType = (String) MemoryCache.get(L10013);
		if (roleType == null) {
			roleType = cache.getString(L10013, null);
			MemoryCache.put(L10013, roleType);
		}
		return roleType;
	}

	/**
	 * Calling equals on the constant keeps a null roleType from throwing.
	 */
	public boolean isOldman() {
		String roleType = getRoleType();
		return oldmanType.equals(roleType);
	}

	public boolean isPet() {
		String roleType = getRoleType();
		return petType.equals(roleType);
	}

	/**
	 * Defaults to 720 when setScreenWidth was never called; there is no memory mirror.
	 */
	public int getScreenWidth() {
		return cache.getInt(L10015, 720);
	}

	/**
	 * Picks "oldman" for a 16-character code ending in "1", "pet" for one ending in "2", and
	 * "child" for anything else, so "12345" becomes "child". A null code throws inside
	 * isOldmanCode.
	 */
	public void setRoleType(String code) {
		String roleType = childType;
		if (isOldmanCode(code)) {
			roleType = oldmanType;
		} else if (isPetCode(code)) {
			roleType = petType;
		}

		MemoryCache.put(L10013, roleType);
		// roleType is always one of the three non-null strings, so this branch always writes to
		// prefs.
		if (roleType != null) {
			cache.putString(L10013, roleType);
		} else {
			cache.remove(L10013);
		}
	}
}
