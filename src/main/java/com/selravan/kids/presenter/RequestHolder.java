package com.selravan.kids.presenter;

import com.net.queue.o;
import com.net.queue.u;
import com.selravan.kids.component.MyApplication;
import com.selravan.kids.network.HttpRequest;
import com.selravan.kids.network.SocketRequest;

import common.util.NetworkUtil;

/**
 * Tags each request with this holder, so cancel() removes exactly the requests this instance
 * queued.
 */
public class RequestHolder {
    private u socketQueue;
    private u httpQueue;

    // cancels every request tagged with this holder
    public void cancel() {
        if (httpQueue != null) {
            httpQueue.a(this);
        }
        if (socketQueue != null) {
            socketQueue.a(this);
        }
    }

    public void enqueueHttp(HttpRequest request) {
        // With no network the error is delivered at once. The request is never queued or tagged.
        if (!NetworkUtil.isNetworkAvailable(MyApplication.getInstance())) {
            request.deliverError(new o());
        } else {
            // Queues are fetched lazily from the application on first use.
            if (httpQueue == null) {
                httpQueue = MyApplication.getInstance().getNetQueue();
            }
            request.setTag(this);
            httpQueue.a(request);
        }
    }

    public void enqueueSocket(SocketRequest request) {
        if (!NetworkUtil.isNetworkAvailable(MyApplication.getInstance())) {
            request.deliverError(new o());
        } else {
            if (socketQueue == null) {
                socketQueue = MyApplication.getInstance().getImageQueue();
            }
            request.setTag(this);
            socketQueue.a(request);
        }
    }
}
