/*
 * Chooses a terminal's avatar, either as a decoded Bitmap or as a file path, and repairs the saved
 * choice when needed. Both public methods first pick one set of three default icon paths, the
 * regular set or the old set, from the imei in the StepCache terminal config for configKey. They
 * then read the icon path saved in TerminalInfoCache for infoKey. A saved path that equals another
 * icon type's default is overwritten in the cache with this type's default. Any other saved path
 * is used when it loads, with the type's default as the fallback.
 */
package com.selravan.kids.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.selravan.kids.cache.AppConfig;
import com.selravan.kids.cache.StepCache;
import com.selravan.kids.cache.TerminalInfoCache;

import java.io.File;

/**
 * Resolves a terminal's avatar. It uses the saved path if there is one, otherwise a default picked
 * by iconType: 1 boy, 2 girl, anything else generic.
 */
public class AvatarRenderer {
	/**
	 * Returns BitmapFactory's full-size decode of the file at path, or null when the file cannot
	 * be decoded.
	 */
	public static Bitmap decodeBitmap(int width, int height, String path) {
		return BitmapFactory.decodeFile(path);
	}

	public static Bitmap getAvatarBitmap(Context context, String configKey,
			String infoKey, int iconType) {
		String girlPath;
		String boyPath;
		String defaultPath;
		Bitmap bitmap;
		if (!AppConfig.isOldmanCode(new StepCache(configKey).getTerminalConfig().imei)) {
			defaultPath = AppConfig.defaultIconPath(context);
			boyPath = AppConfig.defaultBoyIconPath(context);
			girlPath = AppConfig.defaultGirlIconPath(context);
		} else {
			defaultPath = AppConfig.defaultOldIconPath(context);
			boyPath = AppConfig.defaultBoyOldIconPath(context);
			girlPath = AppConfig.defaultGirlOldIconPath(context);
		}

		TerminalInfoCache infoCache = new TerminalInfoCache(infoKey);
		// Null means no avatar has been saved yet.
		String savedPath = infoCache.getIconPath();
		if (savedPath == null) {
			if (iconType == 1) {
				bitmap = BitmapFactory.decodeFile(boyPath);
			} else {
				if(iconType == 2){
					bitmap = BitmapFactory.decodeFile(girlPath);
				}else{
					bitmap = BitmapFactory.decodeFile(defaultPath);
				}
			}
		} else {
			// the saved path is a default icon belonging to another icon type
			int usesOtherDefault;
			// For example, with iconType 1 and a saved girl default, the third test is true, so
			// the cache is switched to the boy default. With iconType 3, a saved generic default
			// also matches, because only type 0 is excluded, and it is rewritten to the same path.
			if (((iconType != 0) && (defaultPath.equals(savedPath)))
					|| ((iconType != 1) && (boyPath.equals(savedPath)))
					|| ((iconType != 2) && (girlPath.equals(savedPath)))) {
				usesOtherDefault = 1;
			} else {
				usesOtherDefault = 0;
			}

			if (usesOtherDefault != 0) {
				if (iconType == 1) {
					infoCache.setIconPath(boyPath);
					bitmap = BitmapFactory.decodeFile(boyPath);
				} else if(iconType == 2) {
					infoCache.setIconPath(girlPath);
					bitmap = BitmapFactory.decodeFile(girlPath);
				}else{
					infoCache.setIconPath(defaultPath);
					bitmap = BitmapFactory.decodeFile(defaultPath);
				}
			} else {
				bitmap = BitmapFactory.decodeFile(savedPath);
				// A null decode means the saved file is missing or unreadable. The type's default
				// is shown, but the cache keeps the saved path.
				if (bitmap == null) {
					if(iconType == 1){
						bitmap = BitmapFactory.decodeFile(boyPath);
					}else{
						if(iconType == 2){
							bitmap = BitmapFactory.decodeFile(girlPath);
						}else{
							bitmap = BitmapFactory.decodeFile(defaultPath);
						}
					}
				}
			}
		}

		// Null when even the chosen default file cannot be decoded.
		return bitmap;
	}

	public static String getAvatarPath(Context context, String configKey, String infoKey, int iconType) {
		String boyPath;
		String defaultPath;
		// starts as the girl default path and ends as the returned path
		String path;
		int usesOtherDefault;
		if (!AppConfig.isOldmanCode(new StepCache(configKey).getTerminalConfig().imei)) {
			defaultPath = AppConfig.defaultIconPath(context);
			boyPath = AppConfig.defaultBoyIconPath(context);
			path = AppConfig.defaultGirlIconPath(context);
		} else {
			defaultPath = AppConfig.defaultOldIconPath(context);
			boyPath = AppConfig.defaultBoyOldIconPath(context);
			path = AppConfig.defaultGirlOldIconPath(context);
		}

		TerminalInfoCache infoCache = new TerminalInfoCache(infoKey);
		String savedPath = infoCache.getIconPath();
		if (savedPath == null) {
			if (iconType == 1) {
				path = boyPath;
			} else if (iconType == 2) {
				// keeps the girl default path
			} else {
				path = defaultPath;
			}
		} else {
			// the saved path is a default icon belonging to another icon type
			if (((iconType != 0) && (defaultPath.equals(savedPath)))
					|| ((iconType != 1) && (boyPath.equals(savedPath)))
					|| ((iconType != 2) && (path.equals(savedPath)))) {
				usesOtherDefault = 1;
			} else {
				usesOtherDefault = 0;
			}

			if (usesOtherDefault == 0) {
				// Only existence is checked here, so a file that is present but cannot be decoded
				// is still returned.
				if (new File(savedPath).exists()) {
					path = savedPath;
				} else if (iconType == 1) {
					path = boyPath;
				} else if (iconType == 2) {
					// keeps the girl default path
				} else {
					path = defaultPath;
				}
			} else if (iconType == 1) {
				infoCache.setIconPath(boyPath);
				path = boyPath;
			} else if (iconType == 2) {
				// For type 2, path already holds the girl default, so it is both saved and
				// returned.
				infoCache.setIconPath(path);
			} else {
				infoCache.setIconPath(defaultPath);
				path = defaultPath;
			}
		}

		return path;
	}
}
