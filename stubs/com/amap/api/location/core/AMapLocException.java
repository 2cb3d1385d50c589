// Stand-in for the AMap SDK (com.amap.api): why a location request failed (0: it did not).
package com.amap.api.location.core;

public class AMapLocException extends Exception {
	/** No provider of the phone had a position. */
	public static final int ERROR_CODE_FAILURE_LOCATION = 33;
	private final int errorCode;

	public AMapLocException(int errorCode) {
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
