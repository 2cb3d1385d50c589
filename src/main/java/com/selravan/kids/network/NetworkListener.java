/*
 * Callback pair that the request classes call with either a parsed result or a Volley error.
 */
package com.selravan.kids.network;

import com.android.volley.VolleyError;

public interface NetworkListener<T> {

	void onSuccess(T result);

	void onError(VolleyError error);
}
