/*
 * Downloads an avatar over a raw socket on port 11647 and writes it to savePath. It returns 200 on
 * success, -1 when the reply carries no image data, and -2 on any other reply or exception. The
 * request is a 49-byte frame built from the session key and terminal id and exchanged through
 * SocketClient. The socket is closed before the reply is inspected.
 */
package com.selravan.kids.component.push;

import com.net.io.SocketClient;

import common.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.net.Socket;

public class AvatarDownloader implements PushTask{

	private String sessionKey;
	private String terminalId;
	private String savePath;
	private String serverIp;

	public AvatarDownloader(String sessionKey, String terminalId,
			String savePath, String serverIp) {
		this.sessionKey = sessionKey;
		this.terminalId = terminalId;
		this.savePath = savePath;
		this.serverIp = serverIp;

	}

	private int downloadAvatar() {
		try {

			Socket socket = new Socket(serverIp, 11647);
			byte[] bytes;
			try {
			socket.setSoTimeout(15 * 1000);
			byte[] sessionKeyArray = sessionKey.getBytes();
			byte[] userterminalArray = terminalId.getBytes();
			// Frame layout: byte 0 is 1, bytes 1–32 hold the first 32 session-key bytes and bytes
			// 33–48 the first 16 terminal-id bytes; a shorter string makes arraycopy throw, which
			// ends in -2.
			byte[] input = new byte[49];
			input[0] = 1;
			System.arraycopy(sessionKeyArray, 0, input, 1, 32);
			System.arraycopy(userterminalArray, 0, input, 33, 16);
			SocketClient.send(socket,input);

			bytes = SocketClient.receive(socket);

			} finally {
				socket.close();
			}
			// Only a first reply byte of 1 counts. Image bytes start at offset 257, so a 300-byte
			// reply writes 43 bytes, while a 200-byte reply gives length -57 and returns -1.
			if (bytes[0] == 0x01) {
				int length = bytes.length - 257;
				if (length < 0) {
					Logger.getInstance().log("该用户没有上传过图片");
					return -1;
				}
				FileOutputStream out = new FileOutputStream(new File(savePath));
				try {
					out.write(bytes, 257, length);
				} finally {
					out.close();
				}
				Logger.getInstance().log("头像下载成功");
				return 200;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		Logger.getInstance().log("头像下载失败");
		return -2;
	}

	@Override
	public int execute2() {
		return downloadAvatar();
	}
}
