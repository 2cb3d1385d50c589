/*
 * Sends one heartbeat over a raw socket and turns the outcome into a PushTask status code. The
 * constructor builds the JSON request once from the given token and phone, so every execute2 call
 * resends the same bytes. A successful beat stores the current time in the static
 * HeartService.lastHeartTime, which other code can read.
 */
package com.selravan.kids.component.push;

import android.os.SystemClock;

import common.util.Logger;
import common.util.NetworkUtil;

import com.selravan.kids.component.HeartService;
import com.selravan.kids.component.MyApplication;
import com.net.io.ServerAddress;
import com.net.io.SocketClient;

import java.net.Socket;

public class HeartbeatTask implements PushTask {

    private ServerAddress endpoint;
    private String heartbeatJson;

    public HeartbeatTask(ServerAddress endpoint, String token, String phone) {
        this.endpoint = endpoint;
        this.heartbeatJson = "{\"cmd\":\"heartbeat\",\"userid\":\""+token+"\",\"userkey\":\""+phone+"\"}";
    }

    @Override
    public int execute2() {
        Logger.getInstance().log("execute()");
        MyApplication app = MyApplication.getInstance();
        // With no application instance or no activity flag set, nothing is sent and 200 is
        // returned, so a skipped beat counts as a success.
        if(app == null || !app.hasAnyActivityFlag()) {
            return 200;
        }
        if(!NetworkUtil.isNetworkAvailable(app)) {
            return 100;
        }
        Socket socket = null;
        try {
            socket = SocketClient.connect(endpoint);
            SocketClient.send(socket, heartbeatJson.getBytes());
            byte[] responseBody = SocketClient.receive(socket);
            SocketClient.close(socket);
            String heartBeatResonse = new String(responseBody);
            Logger.getInstance().log(heartBeatResonse);
            // Only an exact text match counts as success; any other reply, even with extra
            // whitespace, gives 500.
            if("{\"code\":0,\"desc\":\"\",\"result\":\"OK\"}".equals(heartBeatResonse)) {
                HeartService.lastHeartTime = SystemClock.elapsedRealtime();
                return 200;
            }else
                return 500;
        }catch (Exception e) {
            e.printStackTrace();
            if(socket != null) {
                try { SocketClient.close(socket); } catch (Exception ignored) { }
            }
        }
        return 500;
    }

}
