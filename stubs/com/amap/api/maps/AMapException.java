// Stand-in for the AMap SDK (com.amap.api): the checked error of map calls (offline maps).
package com.amap.api.maps;

public class AMapException extends Exception {
	public AMapException(String message) {
		super(message);
	}
}
