/*
 * Volley request carried over the socket transport. The body is the params serialized to JSON, and
 * the reply body is parsed as JSON into the params' response class and handed to the listener. The
 * method is GET with an empty URL, and caching is disabled.
 */
package com.selravan.kids.network;

import common.util.JsonUtils;
import common.util.Logger;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selravan.kids.network.socket.request.BasicParams;
import com.selravan.kids.network.socket.response.BasicResult;

public class SocketRequest<T extends BasicResult> extends Request<T> {

	private final BasicParams params;

	private NetworkListener<T> mListener;

	public SocketRequest(BasicParams params, NetworkListener<T> mListener) {
		super(Method.GET, "", null);
		
		this.mListener = mListener;
		this.params = params;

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
	public byte[] getBody() {
		final String json = JsonUtils.getGson().toJson(params);
		// Only the params class name is logged, not its contents.
		Logger.getInstance().log(params.getClass().getSimpleName());
		return json.getBytes();
	}

	@Override
	protected void onFinish() {
		super.onFinish();
		// Clearing the listener after the base cleanup keeps late deliveries from reaching it.
		mListener = null;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		final String json = new String(response.data);
		Logger.getInstance().log(json);
		// Without a listener, the response becomes an error saying no listener is registered, and
		// the body is not parsed.
		return mListener != null ? Response.success((T) JsonUtils.getGson().fromJson(json, params.getResponsePojo()), null) : Response.<T> error(new VolleyError("没有注册Listener"));
	}
}
