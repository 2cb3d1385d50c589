/*
 * Wraps a SharedPreferences given by the caller. Getters return the stored value or the default,
 * and each write opens its own editor and applies it.
 */
package common.util;

import android.content.SharedPreferences;

/**
 * Reads and writes int and String values of one SharedPreferences file.
 */
public class PrefsStore {

	private final SharedPreferences prefs;

	public PrefsStore(SharedPreferences prefs) {
		this.prefs = prefs;
	}

	public int getInt(String key, int defValue) {
		return prefs.getInt(key, defValue);
	}

	/**
	 * apply writes to disk in the background, but the next get sees the new value at once.
	 */
	public void putInt(String key, int value) {
		prefs.edit().putInt(key, value).apply();
	}

	public String getString(String key, String defValue) {
		return prefs.getString(key, defValue);
	}

	public void putString(String key, String value) {
		prefs.edit().putString(key, value).apply();
	}

	public void remove(String key) {
		prefs.edit().remove(key).apply();
	}
}
