package com.norvivia.okhttp;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.squareup.okhttp.OkHttpClient;

import java.io.File;

public class RequestQueueFactory {

    /**
     * Cache files go in the "volley" folder under the app cache directory; start() is called on
     * the queue before it is returned.
     */
    public static RequestQueue createQueue(Context context) {
        File cacheDir = new File(context.getCacheDir(), "volley");
        OkHttpClient client = new OkHttpClient();
        RequestQueue queue = new RequestQueue(new DiskBasedCache(cacheDir), new BasicNetwork(new OkHttpStack(client)));
        queue.start();
        return queue;
    }
}
