/*
 * Holds one static key-to-object map for all the cache classes, created on first get or put.
 * clear() empties it, so every cache then falls back to its prefs.
 */
package com.selravan.kids.cache;

import android.support.v4.util.SimpleArrayMap;

public class MemoryCache {
	private static SimpleArrayMap<String, Object> map;

	public static Object get(String id) {
		if (map == null) {
			map = new SimpleArrayMap<String, Object>();
		}
		return map.get(id);
	}

	public static void clear() {
		if (map != null) {
			map.clear();
		}
	}

	public static void put(String id, Object object) {
		if (map == null) {
			map = new SimpleArrayMap<String, Object>();
		}
		map.put(id, object);
	}
}
