package com.selravan.kids.network;

import com.net.queue.VolleyError;

public interface NetworkListener<T> {

	void onSuccess(T result);

	void onError(VolleyError error);
}
