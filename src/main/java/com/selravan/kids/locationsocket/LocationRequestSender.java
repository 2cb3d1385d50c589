/*
 * Serializes a request and a matching heartbeat to JSON with the shared Gson, then hands both to a
 * LocationSocketTask on the background executor. Both senders follow the same path and differ only
 * in the request type. The heartbeat carries only the token and the terminal id. When no network
 * is available, no task starts and the callback gets state 1 with no data right away, on the
 * caller's thread.
 */
package com.selravan.kids.locationsocket;

import common.util.BackgroundExecutor;
import common.util.JsonUtils;
import common.util.NetworkUtil;

import com.selravan.kids.component.MyApplication;
import com.selravan.kids.network.socket.request.HeartParams;
import com.selravan.kids.network.socket.request.LocationActiveParams;
import com.selravan.kids.network.socket.request.SyncTimeParams;

public class LocationRequestSender {

    public static void sendLocationActive(LocationRequestState callback,
                                          String userToken, String terminalId, String value) {
        if (NetworkUtil.isNetworkAvailable(MyApplication.getInstance())) {
            LocationActiveParams request = new LocationActiveParams(userToken, terminalId, value);
            String requestString = JsonUtils.getGson().toJson(request);
            HeartParams heart = new HeartParams(userToken, terminalId);
            String heartString = JsonUtils.getGson().toJson(heart);
            // From here on, results reach the callback from background threads, not the caller's
            // thread.
            BackgroundExecutor.execute(new LocationSocketTask(requestString, callback, heartString));
        } else {
            callback.onResult(1, null);
        }
    }

    /**
     * Same flow as sendLocationActive, except the request carries the terminal type in place of a
     * value.
     */
    public static void sendSyncTime(LocationRequestState callback,
                                    String userToken, String terminalId, String terminalType) {
        if (NetworkUtil.isNetworkAvailable(MyApplication.getInstance())) {
            SyncTimeParams request = new SyncTimeParams(userToken, terminalId, terminalType);
            String requestString = JsonUtils.getGson().toJson(request);
            HeartParams heart = new HeartParams(userToken, terminalId);
            String heartString = JsonUtils.getGson().toJson(heart);
            BackgroundExecutor.execute(new LocationSocketTask(requestString, callback, heartString));
        } else {
            callback.onResult(1, null);
        }

    }
}
