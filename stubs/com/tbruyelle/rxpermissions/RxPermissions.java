// Stand-in for RxPermissions (com.tbruyelle.rxpermissions), which is not served: only the members
// the app calls.
package com.tbruyelle.rxpermissions;

import android.content.Context;
import android.content.pm.PackageManager;

import rx.Observable;

/**
 * request emits once: true when every permission is granted already, else false. No system
 * dialog can be shown here, so nothing is asked.
 */
public class RxPermissions {
	private final Context context;

	private RxPermissions(Context context) {
		this.context = context.getApplicationContext();
	}

	public static RxPermissions getInstance(Context context) {
		return new RxPermissions(context);
	}

	public Observable<Boolean> request(String... permissions) {
		for (String permission : permissions) {
			if (context.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
				return Observable.just(false);
			}
		}
		return Observable.just(true);
	}
}
