/*
 * Builds a started Volley queue that caches on disk under the app cache directory and sends its
 * requests through SocketNetwork.
 */
package com.net.io;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.DiskBasedCache;

import java.io.File;

public class SocketQueueFactory {
    public static String filesDir = "/data/data/com.example.app/files";

    public static RequestQueue createQueue(Context context) {
        File cacheDir = new File(context.getCacheDir(), "volley");
        RequestQueue queue = new RequestQueue(new DiskBasedCache(cacheDir), createNetwork(context));
        queue.start();
        return queue;
    }

    public static SocketNetwork createNetwork(Context context) {
        // Overwrites the shared static filesDir as a side effect; the server address file lives
        // there as server_config.
        filesDir = context.getFilesDir().getPath();
        return new SocketNetwork(filesDir + "/server_config");
    }
}
