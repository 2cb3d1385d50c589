/*
 * Sends a local chat file to the server in a single frame on a background thread and reports the
 * result to a handler with what 1. upload builds the frame from a JSON header and the whole file,
 * then waits for one reply. It sets status 2 and the measured audio duration when the reply starts
 * with 0x04, and status 1 otherwise.
 */
package com.selravan.kids.chat;

import android.os.Message;

import com.selravan.kids.bean.ChatMsg;
import com.selravan.kids.cache.AppConfig;
import com.net.io.SocketClient;
import com.net.io.SocketIo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.Socket;

import org.json.JSONObject;

class FileUploadTask implements Runnable {

    private Message message;
    private ChatMsg msg;
    private String serverHost;

    public FileUploadTask(ChatMsg msg, Message message, String serverHost) {
        super();
        this.message = message;
        this.msg = msg;
        this.serverHost = serverHost;
    }

    @Override
    public void run() {
        upload();
    }

    private void upload() {

        AppConfig appConfig = new AppConfig();
        Socket socket = null;
        try {
            socket = new Socket(serverHost, 11647);
            socket.setSoTimeout(15 * 1000);

            byte[] jsonByte = new JSONObject().put("userkey", appConfig.getUserKey()).put("userid", appConfig.getUserId()).put("terminalid", msg.to).put("time", msg.time)
                    .toString().getBytes();
            File file = new File(msg.content);
            // The frame holds the whole file in one array sized from this length.
            int length = (int) file.length();
            // type byte, 4-byte json length, json, file data
            byte[] buffer = new byte[1 + 4 + jsonByte.length + length];
            byte[] lenbyte = SocketIo.intToBytes(jsonByte.length);

            byte[] fileByte = new byte[length];
            FileInputStream fis = new FileInputStream(file);
            try {
                fis.read(fileByte);
            } finally {
                fis.close();
            }

            buffer[0] = (byte) 0x04;
            System.arraycopy(lenbyte, 0, buffer, 1, 4);
            System.arraycopy(jsonByte, 0, buffer, 1 + 4, jsonByte.length);
            // For a 50-byte header and a 1000-byte file the frame is 1055 bytes, with the file
            // starting at offset 55.
            System.arraycopy(fileByte, 0, buffer, 1 + 4 + jsonByte.length, length);

            SocketClient.send(socket, buffer);
            byte[] responseByte = SocketClient.receive(socket);

            // The socket is closed before the reply is checked; closing it again in finally has no
            // effect.
            socket.close();

            if (responseByte[0] == 0x04) {
                msg.status = 2;
                msg.duration = ChatHelper.getAudioDuration(msg.content);
            } else {
                msg.status = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including no reply within 15 seconds, sets status 1.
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

        // Sent in every outcome, carrying the same ChatMsg with its new status.
        message.obj = msg;
        message.what = 1;
        message.sendToTarget();
    }

}
