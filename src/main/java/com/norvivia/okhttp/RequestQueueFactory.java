package com.norvivia.okhttp;

import android.content.Context;

import com.a.a.d.a_2;
import com.a.a.d.d;
import com.net.queue.u;
import com.squareup.okhttp.OkHttpClient;

import java.io.File;

public class RequestQueueFactory {

    /**
     * Cache files go in the "volley" folder under the app cache directory; a() is called on the
     * queue before it is returned.
     */
    public static u createQueue(Context context) {
        File cacheDir = new File(context.getCacheDir(), "volley");
        OkHttpClient client = new OkHttpClient();
        u queue = new u(new d(cacheDir), new a_2(new OkHttpStack(client)));
        queue.a();
        return queue;
    }
}
