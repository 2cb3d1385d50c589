/*
 * Volley POST request that sends BasicParams as JSON, with an optional file through the
 * MultipartPayload interface. The URL comes from the kids.serviceapi system property or a built-in
 * default. EntityDecoder splits the response body, which is then turned into an instance of the
 * params' response class and handed to the listener. onFinish drops the listener, so later
 * deliveries are ignored.
 */
package com.selravan.kids.network;

import common.util.JsonUtils;
import common.util.Logger;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.norvivia.okhttp.MultipartPayload;
import com.selravan.kids.network.http.request.BasicParams;
import com.selravan.kids.network.http.response.BasicResult;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class HttpRequest<T extends BasicResult> extends Request<T> implements MultipartPayload {

	private final BasicParams params;

	private NetworkListener<T> mListener;

	public HttpRequest(BasicParams params, NetworkListener<T> mListener) {
		super(Method.POST, System.getProperty("kids.serviceapi", "http://203.0.113.10/serviceapi"), null);
		this.mListener = mListener;
		this.params = params;

		// Caching is off, so every POST goes to the server.
		setShouldCache(false);
	}

	@Override
	public void deliverError(VolleyError error) {
		if (mListener != null) {
			mListener.onError(error);
		}
	}

	@Override
	protected void deliverResponse(T response) {
		if (mListener != null) {
			mListener.onSuccess(response);
		}
	}

	@Override
	public File getFile() {
		return params.getFile();
	}
	
	@Override
	public Map<String, String> getHeaders() {
		HashMap<String, String> headers = new HashMap<String, String>();
		// cmd and version come from the params; the licence header is a fixed string.
		headers.put("cmd", params.getCmd());
		headers.put("version", params.getVersion());
		headers.put("licence", "YOUR_LICENCE_KEY");
		return headers;
	}

	@Override
	public String getJson() {
		final String json = JsonUtils.getGson().toJson(params);
		// Only the command name is logged, not the serialized body.
		Logger.getInstance().log(params.getCmd());
		return json;
	}
	
	@Override
	protected void onFinish() {
		mListener = null;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		T result = null;
		// Only HTTP 200 is decoded; any other status becomes a NetworkError.
		if (response.statusCode == 200) {
			try {
				EntityDecoder coder = new EntityDecoder().decode(response.data);
				if (coder.stateCode == 0) {
					Logger.getInstance().log(params.getCmd() + ", " + coder.json);
					// When the response class is BasicResult itself, the JSON body is ignored and
					// the result is built from {"code":0}. Otherwise the JSON is mapped onto the
					// subclass and the decoded file is attached.
					if(params.getResponsePojo() != BasicResult.class) {
						result = JsonUtils.getGson().fromJson(coder.json, (Class<T>) params.getResponsePojo());
						result.file = coder.file;
					}else {
						result = JsonUtils.getGson().fromJson(String.format("{\"code\":%d}", coder.stateCode), (Class<T>) params.getResponsePojo());
					}
				} else {
					// A nonzero state code, for example 3, yields a result of the requested class
					// parsed from {"code":3}. It is delivered as a success, not as an error.
					Logger.getInstance().log(params.getCmd() + ", ErrorCode: " + coder.stateCode);
					result = JsonUtils.getGson().fromJson(String.format("{\"code\":%d}", coder.stateCode), (Class<T>) params.getResponsePojo());
				}
			} catch (ParseError e) {
				e.printStackTrace();
				return Response.error(e);
			}
		} else {
			return Response.error(new NetworkError());
		}
		// A null cache entry means nothing is stored for this response.
		return Response.success(result, null);
	}
}
