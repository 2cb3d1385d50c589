/*
 * Builds Uris for remote files, bundled assets and local paths; remoteUri takes its base from
 * system property "kids.serviceapi.source" or a built-in fallback.
 */
package com.selravan.kids.paths;

import android.net.Uri;

public class UriHelper {
	public static Uri remoteUri(String j) {
		return Uri.parse(System.getProperty("kids.serviceapi.source", "http://203.0.113.1/serviceapi") + "/source?cmd=getfile&version=1.0&j=" + j);
	}

	public static Uri assetUri(String path) {
		return Uri.parse("asset:///" + path);
	}

	public static Uri localUri(String path) {
		return Uri.parse("file:///" + path);
	}
}
