/*
 * Sends one length-prefixed, encrypted message over a TCP socket and reads one reply. The static
 * helpers work with any address, while openSocket and execute use the store's current address to
 * carry a Volley request body. Each message is an int length written by SocketIo followed by bytes
 * produced by the KeyManager encryptor for that socket.
 */
package com.net.io;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.net.crypto.KeyManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public class SocketClient {
    private ServerConfigStore store;

    public SocketClient(ServerConfigStore store) {
        this.store = store;
    }

    public static Socket connect(ServerAddress address) throws IOException {
        Socket socket = new Socket(address.host, address.port);
        socket.setSoTimeout(15000);
        return socket;
    }

    public static void close(Socket socket) throws IOException {
        if (!socket.isClosed()) {
            socket.close();
        }
    }

    public static void send(Socket socket, byte[] content) throws IOException {
        byte[] data;
        // Sockets connected to port 11645, the built-in server's port, pass true to the encryptor;
        // every other port passes false.
        if (socket.getPort() == 11645) {
            data = KeyManager.getEncryptor(socket).encrypt(content, true);
        } else {
            data = KeyManager.getEncryptor(socket).encrypt(content, false);
        }

        OutputStream out = socket.getOutputStream();
        SocketIo.writeInt(out, data.length);
        out.write(data);
    }

    public static byte[] receive(Socket socket) throws IOException {
        InputStream in = socket.getInputStream();
        int length = SocketIo.readInt(in);
        // Rejects zero, negative lengths and lengths of 5242880 bytes (5 MiB) or more before
        // allocating the buffer.
        if (length <= 0 || length >= 5242880) {
            throw new IOException("数据长度：" + length);
        }
        byte[] data = SocketIo.readBytes(in, length);
        if (socket.getPort() == 11645) {
            return KeyManager.getDecryptor(socket).decrypt(data, true);
        } else {
            return KeyManager.getDecryptor(socket).decrypt(data, false);
        }
    }

    public Socket openSocket() throws IOException {
        ServerAddress address = store.getAddress();
        Socket socket = new Socket(address.host, address.port);
        socket.setSoTimeout(15000);
        return socket;
    }

    /**
     * Opens a fresh socket on each call and closes it in finally even if send or receive throws,
     * so one request uses one connection.
     */
    public byte[] execute(Request<?> request) throws IOException, AuthFailureError {
        byte[] content = request.getBody();
        Socket socket = openSocket();

        try {
            send(socket, content);
            content = receive(socket);
        } finally {
            close(socket);
        }
        return content;
    }
}
