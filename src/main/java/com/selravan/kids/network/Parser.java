/*
 * Turns a raw response body, decoded with the platform default charset, into an object of the
 * given class through the shared Gson instance, logging the JSON first.
 */
package com.selravan.kids.network;

import common.util.JsonUtils;
import common.util.Logger;

import com.android.volley.NetworkResponse;

public class Parser {

	public static <T> T parse(NetworkResponse response, Class<T> clazz) {
		String json = new String(response.data);
		Logger.getInstance().log(json);
		return JsonUtils.getGson().fromJson(json, clazz);
	}
}
