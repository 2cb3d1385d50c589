/*
 * Keeps the current server address, loaded at construction from a two-line file (host, then port)
 * or else from the built-in address. Every fifth call to tick asks the built-in server for the
 * current address through SocketClient. When host or port differ, it replaces the in-memory
 * address and rewrites the file. File reads and writes lock on the class object, so instances
 * sharing one path don't interleave.
 */
package com.net.io;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.net.Socket;

import org.json.JSONObject;

/**
 * 保存服务地址，请求超时累计到一定次数时向服务器重新获取地址
 */
public class ServerConfigStore {
    private ServerAddress address;
    private String path;
    private volatile int counter;

    public ServerConfigStore(String path) {
        this.path = path;
        address = load();  //加载地址
    }

    private void refresh() {
        ServerAddress remote = fetch();
        // A null result from fetch means the lookup failed, so the old address is kept and the
        // file is left unchanged.
        if (remote != null && (!address.host.equals(remote.host) || address.port != remote.port)) {
            //发现新的参数
            address = remote;
            synchronized (ServerConfigStore.class) {
                try (BufferedWriter writer = new BufferedWriter(new FileWriter(path))) {
                    writer.write(remote.host);
                    writer.newLine();
                    writer.write("" + remote.port);
                    writer.close();

                } catch (IOException e) {
                    e.printStackTrace();

                }
            }
        }
    }

    private ServerAddress load() {
        File file = new File(path);
        if (file.exists()) {
            synchronized (ServerConfigStore.class) {  //不要多线程访问同一个文件
                try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
                    String host = reader.readLine();
                    // If the second line is missing or not numeric, NumberFormatException is
                    // caught and load falls back to the built-in address.
                    int port = Integer.parseInt(reader.readLine());
                    reader.close();
                    return new ServerAddress(host, port);

                } catch (IOException | NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        return builtInAddress();
    }

    private ServerAddress fetch() {
        try {
            byte[] data = "{\"cmd\":\"getserviceip\",\"channel\":\"一米阳光-守护星\"}".getBytes();
            // The lookup always goes to the built-in address rather than the stored one, so a
            // stored address that no longer works can still be replaced.
            Socket socket = SocketClient.connect(builtInAddress());

            try {
                SocketClient.send(socket, data);

                data = SocketClient.receive(socket);
            } finally {
                SocketClient.close(socket);
            }

            String text = new String(data);

            // Expects a "result" object holding ip and port; if it is absent, object is null and
            // the exception below makes fetch return null.
            JSONObject object = new JSONObject(text).optJSONObject("result");

            String host = object.optString("ip");
            int port = object.optInt("port");
            return new ServerAddress(host, port);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The built-in server; the "kids.server.host" setting points it at another machine.
     */
    private static ServerAddress builtInAddress() {
        return new ServerAddress(System.getProperty("kids.server.host", "203.0.113.10"), 11645);
    }

    // 每调用5次向服务器刷新一次地址
    public void tick() {
        // The counter starts at 0, so calls 5, 10, 15 and so on trigger a refresh.
        if (++counter % 5 == 0) {
            refresh();
        }
    }

    public ServerAddress getAddress() {
        return address;
    }
}
