package com.net.io;

import com.net.queue.ae;
import com.net.queue.k;
import com.net.queue.m;
import com.net.queue.n;
import com.net.queue.r;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;

public class SocketNetwork implements k {
    private ServerConfigStore store;
    private SocketClient client;

    public SocketNetwork(String path) {
        store = new ServerConfigStore(path);
        client = new SocketClient(store);
    }

    /**
     * Every reply is reported with status 200, whatever its content.
     */
    @Override
    public n a(r<?> request) throws ae, m {
        try {
            byte[] content = client.execute(request);
            return new n(200, content, null, false, 0L);

        } catch (SocketTimeoutException e) {
            store.tick();
            throw new ae();

        } catch (IOException e) {
            throw new m(e);
        }
    }

    /**
     * Sends and receives on one socket while the buffer stays pending; a buffer never set pending
     * closes without sending.
     */
    public void streamExchange(ReplyBuffer buffer) throws IOException {
        Socket socket = client.openSocket();
        while (buffer.isPending()) {
            SocketClient.send(socket, buffer.getData());
            buffer.receive(SocketClient.receive(socket));
        }
        SocketClient.close(socket);
    }

}
