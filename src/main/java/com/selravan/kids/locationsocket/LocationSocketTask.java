/*
 * Runs one request over a new socket. It connects to the address stored in the server_config file,
 * writes the request, then starts a ResponseReader on the same socket and callback. It then loops
 * once a second until the shared countdown runs out, sending the heartbeat every 25 ticks.
 * Afterwards it sets closed and closes the socket, so a reader still blocked in a read ends with
 * state 2. A failed connect reports state 1 and starts nothing else.
 */
package com.selravan.kids.locationsocket;

import android.os.SystemClock;

import common.util.BackgroundExecutor;

import com.selravan.kids.component.MyApplication;
import com.selravan.kids.network.socket.response.LocationResult;
import com.net.io.ServerAddress;
import com.net.io.ServerConfigStore;
import com.net.io.SocketClient;

import java.io.IOException;
import java.net.Socket;

public class LocationSocketTask implements Runnable {

    private String requestJson;

    private Socket socket;

    private LocationRequestState callback;

    private String heartbeatJson;

    public LocationSocketTask(String requestJson, LocationRequestState callback, String heartbeatJson) {
        this.callback = callback;
        this.requestJson = requestJson;
        this.heartbeatJson = heartbeatJson;
    }

    private void deliver(int requestState, LocationResult.Data result) {
        if (callback != null) {
            callback.onResult(requestState, result);
        }
    }

    private void send(String data) {
        try {
            SocketClient.send(socket, data.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
            // A failed write zeroes the countdown, so the run loop ends at its next tick.
            callback.expire();
        }
    }

    private boolean connect() {
        boolean succeeded = true;
        try {
            ServerConfigStore configStore = new ServerConfigStore(MyApplication.getInstance().getFilesDir() + "/server_config");
            ServerAddress server = configStore.getAddress();
            // Any failure here, including a missing or unreadable config, is caught below and
            // makes connect return false.
            socket = new Socket(server.host, server.port);
            socket.setKeepAlive(true);
        } catch (Exception e) {
            e.printStackTrace();
            succeeded = false;
        }
        return succeeded;
    }

    private void disconnect() {
        if (socket != null) {
            try {
                if (!socket.isClosed()) {
                    socket.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                socket = null;
            }
        }
    }

    @Override
    public void run() {
        if (!connect()) {
            deliver(1, null);
            return;
        }

        send(requestJson);

        // The reader may also expire the countdown, which is how a final reply or a read failure
        // ends this loop.
        BackgroundExecutor.execute(new ResponseReader(socket, callback));

        int ticks = 0;
        while (!callback.tick()) {
            SystemClock.sleep(1000);
            ++ticks;
            // Every 25 one-second iterations, so about every 25 seconds while the countdown lasts.
            if (ticks % 25 == 0) {
                send(heartbeatJson);
            }
        }
        callback.closed = true;
        disconnect();
    }
}
