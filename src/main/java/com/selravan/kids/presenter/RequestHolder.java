/*
 * Base for models that send Volley requests. Each request is tagged with the holder itself, so
 * cancel can drop all of them at once. Both queues are fetched from MyApplication lazily, on the
 * first send of each kind. When no network is available, a request is failed at once with
 * NoConnectionError and never reaches a queue.
 */
package com.selravan.kids.presenter;

import com.android.volley.NoConnectionError;
import com.android.volley.RequestQueue;
import com.selravan.kids.component.MyApplication;
import com.selravan.kids.network.HttpRequest;
import com.selravan.kids.network.SocketRequest;

import common.util.NetworkUtil;

public class RequestHolder {
    private RequestQueue socketQueue;
    private RequestQueue httpQueue;

    // cancels every request tagged with this holder
    public void cancel() {
        // A queue that is still null was never used, so there is nothing on it to cancel.
        if (httpQueue != null) {
            httpQueue.cancelAll(this);
        }
        if (socketQueue != null) {
            socketQueue.cancelAll(this);
        }
    }

    public void enqueueHttp(HttpRequest request) {
        if (!NetworkUtil.isNetworkAvailable(MyApplication.getInstance())) {
            request.deliverError(new NoConnectionError());
        } else {
            if (httpQueue == null) {
                httpQueue = MyApplication.getInstance().getNetQueue();
            }
            request.setTag(this);
            httpQueue.add(request);
        }
    }

    public void enqueueSocket(SocketRequest request) {
        if (!NetworkUtil.isNetworkAvailable(MyApplication.getInstance())) {
            request.deliverError(new NoConnectionError());
        } else {
            if (socketQueue == null) {
                // Socket requests go on the queue from getImageQueue, separate from the http
                // queue.
                socketQueue = MyApplication.getInstance().getImageQueue();
            }
            request.setTag(this);
            socketQueue.add(request);
        }
    }
}
