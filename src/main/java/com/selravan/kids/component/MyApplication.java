/*
 * Application object that, on create, publishes itself for getInstance, initializes Fresco,
 * creates the icon, temp and chat directories, and copies six bundled default icons from assets to
 * the paths AppConfig gives. These are the defaults that InitContextIntentService falls back to.
 * It also holds shared objects created on first use: one PrefsStore per preferences name, a
 * network RequestQueue and an image RequestQueue. A map of boolean flags keyed by activity class
 * answers whether any flag is set. getInstance returns null until onCreate has run.
 */
package com.selravan.kids.component;

import android.app.Application;
import android.content.Context;
import android.support.v4.util.SimpleArrayMap;

import common.util.IoUtils;
import common.util.PrefsStore;

import com.selravan.kids.paths.AppPaths;
import com.selravan.kids.cache.AppConfig;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.android.volley.RequestQueue;
import com.norvivia.okhttp.RequestQueueFactory;
import com.net.io.SocketQueueFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class MyApplication extends Application {

	private static MyApplication instance;

	private SimpleArrayMap<String, PrefsStore> prefsCache;

	private RequestQueue netQueue;

	private RequestQueue imageQueue;

	private SimpleArrayMap<Class, Boolean> activityFlags;

	/**
	 * The maps are built in the constructor, so they exist before onCreate.
	 */
	public MyApplication() {
		prefsCache = new SimpleArrayMap<>();
		activityFlags = new SimpleArrayMap<>();
	}

	public static MyApplication getInstance() {
		return instance;
	}

	private void copyDefaultIcons() {
		copyAsset("default_icon.png", AppConfig.defaultIconPath(this));
		copyAsset("default_icon_girl.png", AppConfig.defaultGirlIconPath(this));
		copyAsset("default_icon_boy.png", AppConfig.defaultBoyIconPath(this));
		copyAsset("default_icon_old.png", AppConfig.defaultOldIconPath(this));
		copyAsset("default_icon_girl_old.png", AppConfig.defaultGirlOldIconPath(this));
		copyAsset("default_icon_boy_old.png", AppConfig.defaultBoyOldIconPath(this));
	}

	/** Copies an asset to path unless the file is there; a failed copy leaves no partial file. */
	private void copyAsset(String asset, String path) {
		File file = new File(path);
		// An existing file is never overwritten, so a changed bundled asset does not replace an
		// icon that was already copied.
		if (!file.exists()) {
			try {
				InputStream is = getAssets().open(asset);
				try {
					FileOutputStream fos = new FileOutputStream(file);
					try {
						IoUtils.copy(is, fos);
					} finally {
						IoUtils.close(fos);
					}
				} finally {
					is.close();
				}
			} catch (IOException e) {
				file.delete();
				e.printStackTrace();
			}
		}
	}

	public PrefsStore getPrefs(String name) {
		// Later calls with the same name return the same wrapper instead of wrapping the
		// preferences again.
		PrefsStore store = prefsCache.get(name);
		if (store == null) {
			store = new PrefsStore(getSharedPreferences(name, Context.MODE_PRIVATE));
			prefsCache.put(name, store);
		}
		return store;
	}

	public RequestQueue getNetQueue() {
		if (netQueue == null) {
			// Created on the first call and reused afterwards.
			netQueue = RequestQueueFactory.createQueue(this);
		}
		return netQueue;
	}

	public void setActivityFlag(Class clazz, boolean flag) {
		activityFlags.put(clazz, flag);
	}

	public RequestQueue getImageQueue() {
		if (imageQueue == null) {
			// This queue comes from SocketQueueFactory and is kept apart from the network queue.
			imageQueue = SocketQueueFactory.createQueue(this);
		}
		return imageQueue;
	}

	/**
	 * Only each class's latest value counts, because setActivityFlag overwrites it. After setting
	 * A true and B false this returns true, and after then setting A false it returns false.
	 */
	public boolean hasAnyActivityFlag() {
		for (int i = 0, size = activityFlags.size(); i != size; ++i) {
			if (activityFlags.valueAt(i)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned first, so getInstance already works during the setup steps that follow.
		instance = this;
		Fresco.initialize(this);
		createStorageDirs();
		copyDefaultIcons();
	}

	private void createStorageDirs() {
		File file = new File(AppPaths.iconDir);
		if (!file.exists()) {
			file.mkdirs();
		}

		file = new File(AppPaths.tempDir);
		if (!file.exists()) {
			file.mkdirs();
		}

		file = new File(AppPaths.chatDir);
		if (!file.exists()) {
			file.mkdirs();
		}
	}

}
