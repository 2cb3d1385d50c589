package com.selravan.kids.network;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

/**
 * A GET to the Baidu API store whose body is handed on as text. The "kids.weather.host" setting
 * points the requests at another host (scheme, host and port), http://apis.baidu.com by default.
 */
public class BaiduApiRequest extends StringRequest {
	static final String HOST = "http://apis.baidu.com";

	public BaiduApiRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
		super(Method.GET, url.startsWith(HOST) ? System.getProperty("kids.weather.host", HOST) + url.substring(HOST.length()) : url,
				listener, errorListener);
	}
}
