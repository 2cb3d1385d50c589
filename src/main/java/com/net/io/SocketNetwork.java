/*
 * Adapts the socket protocol to Volley's Network interface. Each request becomes one send and
 * receive on a new connection and is reported as status 200 with no headers. Timeouts count toward
 * the store's periodic address refresh.
 */
package com.net.io;

import com.android.volley.AuthFailureError;
import com.android.volley.Network;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;

public class SocketNetwork implements Network {
    private ServerConfigStore store;
    private SocketClient client;

    public SocketNetwork(String path) {
        store = new ServerConfigStore(path);
        client = new SocketClient(store);
    }

    @Override
    public NetworkResponse performRequest(Request<?> request) throws VolleyError {
        try {
            byte[] content = client.execute(request);
            return new NetworkResponse(200, content, null, false, 0L);

        } catch (SocketTimeoutException e) {
            // Only timeouts advance the counter; other IO failures become a NetworkError without
            // counting.
            store.tick();
            throw new TimeoutError();

        } catch (IOException e) {
            throw new NetworkError(e);
        }
    }

    public void streamExchange(ReplyBuffer buffer) throws IOException {
        Socket socket = client.openSocket();
        try {
            // Keeps one connection open across rounds; the loop ends once a reply's onText does
            // not call setText again.
            while (buffer.isPending()) {
                SocketClient.send(socket, buffer.getData());
                buffer.receive(SocketClient.receive(socket));
            }
        } finally {
            SocketClient.close(socket);
        }
    }

}
