// Stand-in for RxPermissions (com.tbruyelle.rxpermissions 0.9.x), which does not resolve here: the
// members the app calls. It asks no question; it reports whether the permissions are granted.
package com.tbruyelle.rxpermissions;

import android.content.Context;
import android.content.pm.PackageManager;

import rx.Observable;

public class RxPermissions {
	private final Context context;

	private RxPermissions(Context context) {
		this.context = context.getApplicationContext();
	}

	public static RxPermissions getInstance(Context context) {
		return new RxPermissions(context);
	}

	/** Emits once: true when every permission is granted. */
	public Observable<Boolean> request(String... permissions) {
		for (String permission : permissions) {
			if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
				return Observable.just(false);
			}
		}
		return Observable.just(true);
	}
}
