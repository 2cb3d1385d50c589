/*
 * Fetches a chat attachment from the server on a background thread and reports the updated ChatMsg
 * to a handler. run calls download, which sends a request framed by buildupSendBuffer, saves the
 * reply body under a new random name and acknowledges it on the same socket. It then delivers the
 * message with what 2. The type bytes fixed in the constructor from msg.type decide the directory
 * used and whether an audio duration is measured.
 */
package com.selravan.kids.chat;

import android.os.Message;

import com.selravan.kids.bean.ChatMsg;
import com.selravan.kids.cache.AppConfig;
import com.selravan.kids.paths.AppPaths;
import com.net.io.SocketClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.UUID;

import org.json.JSONObject;

class FileDownloadTask implements Runnable {

    private Message message;
    private ChatMsg msg;
    private byte requestType;
    private byte responseType;
    private String serverHost;

    public FileDownloadTask(ChatMsg msg, Message message, String serverHost) {
        super();
        this.msg = msg;
        this.message = message;
        this.serverHost = serverHost;

        // Type 3 uses request 0x06 and acknowledgement 0x07; every other type uses 0x03 and 0x05.
        if (msg.type == 3) {
            requestType = (byte) 0x06;
            responseType = (byte) 0x07;
        } else {
            requestType = (byte) 0x03;
            responseType = (byte) 0x05;
        }
    }

    /**
     * Prefixes the request type byte, so a 40-byte JSON body becomes a 41-byte frame.
     */
    private byte[] buildupSendBuffer(byte[] bytes) {
        byte[] sendBuffer = new byte[bytes.length + 1];
        sendBuffer[0] = requestType;
        System.arraycopy(bytes, 0, sendBuffer, 1, bytes.length);
        return sendBuffer;
    }

    private void download() {
        AppConfig appConfig = new AppConfig();

        Socket socket = null;
        try {
            socket = new Socket(serverHost, 11647);
            socket.setSoTimeout(15 * 1000);
            // msg.content must hold the server message id here; on success it is replaced by the
            // local path.
            byte[] data = new JSONObject().put("userkey", appConfig.getUserKey()).put("userid", appConfig.getUserId()).put("msgid", msg.content).toString().getBytes();
            byte[] sendBuffer = buildupSendBuffer(data);
            SocketClient.send(socket, sendBuffer);

            byte[] receiveBuffer = SocketClient.receive(socket);
            // A reply starting with the request type byte carries the file in the remaining bytes;
            // any other first byte leaves status 1.
            if (receiveBuffer[0] == requestType) {

                String path;
                if (requestType == (byte) 0x03) {
                    File directory = new File(AppPaths.chatDir);
                    if (!directory.exists()) {
                        directory.mkdirs();
                    }
                    path = AppPaths.chatDir + "/" + UUID.randomUUID().toString();
                } else {
                    File directory = new File(AppPaths.imageDir);
                    if (!directory.exists()) {
                        directory.mkdirs();
                    }
                    path = AppPaths.imageDir + "/" + UUID.randomUUID().toString();
                }

                FileOutputStream fos = new FileOutputStream(path);
                try {
                    // Skips the type byte, so a 1001-byte reply writes a 1000-byte file.
                    fos.write(receiveBuffer, 1, receiveBuffer.length - 1);
                    fos.flush();
                } finally {
                    fos.close();
                }

                msg.content = path;
                msg.status = 2;
                if (requestType == (byte) 0x03) {
                    msg.duration = ChatHelper.getAudioDuration(path);
                }

                // acknowledge the received file
                sendBuffer[0] = responseType;
                // The same JSON body goes out again with only the first byte changed.
                SocketClient.send(socket, sendBuffer);

            } else {
                msg.status = 1;
            }

            socket.close();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including no data within 15 seconds or a failed acknowledgement, sets
            // status 1.
            msg.status = 1;
        } finally {
            if (null != socket) {
                try {
                    socket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Sent in every outcome, carrying msg with status 1 or 2.
        message.obj = msg;
        message.what = 2;
        message.sendToTarget();
    }

    @Override
    public void run() {
        download();
    }

}
