/*
 * Reads JSON replies from the request's socket on its own thread and turns each one into an
 * onResult call on the shared LocationRequestState. It loops while the countdown is above zero. It
 * stops after a final reply or a failed read, or when the countdown has run out between reads.
 * Final replies and failures also expire the countdown, which ends the sending task's loop.
 */
package com.selravan.kids.locationsocket;

import common.util.JsonUtils;
import common.util.Logger;

import com.selravan.kids.network.socket.response.LocationActiveResult;
import com.selravan.kids.network.socket.response.LocationResult;
import com.google.gson.Gson;
import com.net.io.SocketClient;

import java.net.Socket;

public class ResponseReader implements Runnable {

    private Socket socket;
    private LocationRequestState callback;
    private Gson gson;

    public ResponseReader(Socket socket, LocationRequestState callback) {
        this.socket = socket;
        this.callback = callback;
    }

    private String readResponse() {
        String response = null;
        try {
            byte[] b = SocketClient.receive(socket);
            response = new String(b);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.getInstance().log(response);
        return response;
    }

    /**
     * With stop set, the countdown is expired before onResult runs, so the sender's loop ends at
     * its next tick.
     */
    private void deliver(int requestState, LocationResult.Data result, boolean stop) {
        if (stop) callback.expire();
        callback.onResult(requestState, result);
    }

    @Override
    public void run() {
        gson = JsonUtils.getGson();
        while (callback.getRemaining() > 0) {
            String response = readResponse();
            // A null after the task has set closed is the normal end and reports 2. Otherwise the
            // read failed, so it reports 1 and expires the countdown to stop the sender.
            if (response == null) {
                if (callback.closed)
                    callback.onResult(2,
                            null);
                else {
                    callback.onResult(1,
                            null);
                    callback.expire();
                }
                break;
            }
            LocationActiveResult info = gson.fromJson(response,
                    LocationActiveResult.class);
            // Replies with a nonzero code are skipped and reading goes on.
            if (info.code != 0)
                continue;
            // States 0 and 1 finish with 200 and the content. State 2 reports 101 with the content
            // and keeps reading. States 3 to 5 finish with 102 and no data. Any other state is
            // skipped.
            switch (info.result.state) {
                case 0:
                case 1:
                    deliver(200, info.result.content, true);
                    break;
                case 2:
                    // intermediate position, keep reading
                    deliver(101,
                            info.result.content, false);
                    continue;
                case 3:
                case 4:
                case 5:
                    deliver(102,
                            null, true);
                    break;
                default:
                    continue;
            }
            // Reached only from the finishing cases, because the other cases continue past it.
            break;
        }
    }

}
