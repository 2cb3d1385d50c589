/*
 * Uploads an image file as a terminal's avatar over a socket on port 11647 and reports the outcome
 * to a Handler. run uses the SocketClient-framed upload. On success it stores the new icon path in
 * the terminal cache, sends message 1000 and posts StringMessage "4" on the EventBus; otherwise it
 * sends 999. The session key comes from AppConfig, while the terminal id and server address come
 * from the constructor.
 */
package com.selravan.kids.network;

import android.graphics.Bitmap;
import android.os.Handler;

import common.util.Logger;

import com.net.io.SocketClient;
import com.selravan.kids.cache.AppConfig;
import com.selravan.kids.cache.TerminalInfoCache;
import com.selravan.kids.bean.StringMessage;

import de.greenrobot.event.EventBus;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.net.Socket;

public class RoundImageRunnable implements Runnable {
	private Bitmap bitmap;
	private String newImagePath;
	private Handler mHandler;
	private String userterminalid;
	private String ip;

	public RoundImageRunnable(Bitmap bitmap, String newImagePath,
			String userterminalid, Handler handler, String ip) {
		this.bitmap = bitmap;
		this.newImagePath = newImagePath;
		this.userterminalid = userterminalid;
		this.mHandler = handler;
		this.ip = ip;
	}

	/**
	 * Alternate upload that writes its own frame on the raw stream: a 4-byte length, a type byte,
	 * the key, the terminal id and the path, then the image. It returns 100 when the reply's state
	 * byte is 2, else -1.
	 */
	private int uploadPicNormal() {
		AppConfig appConfig = new AppConfig();
		String userKey = appConfig.getUserKey();
		int state = -1;
		try {
			Socket socket = new Socket(ip, 11647);
			socket.setSoTimeout(15000);
			DataOutputStream dos = new DataOutputStream(
					socket.getOutputStream());
			File file;
			byte[] imgdata = null;
			if ((file = new File(newImagePath)) != null) {
				long logth = file.length();
				imgdata = new byte[(int) logth];
				FileInputStream fis = new FileInputStream(newImagePath);
				fis.read(imgdata);
				fis.close();

			}

			byte[] imagelen = new byte[4];
			byte[] buf = new byte[305 + 4];
			// The length field covers the 305 bytes after it plus the image; it excludes the 4
			// length bytes themselves.
			int pathlength = (int) (305 + imgdata.length);

			// 长度按大端序写入前4个字节
			for (int i = 3; i >= 0; i--) {
				// i=3 writes index 0 with the top byte and i=0 writes index 3 with the lowest. For
				// example, a 1000-byte image gives 1305, which is 00 00 05 19.
				imagelen[Math.abs((i - 3))] = (byte) (pathlength >> (8 * i));
			}

			System.arraycopy(imagelen, 0, buf, 0, 4);

			buf[4] = 0x2;

			byte[] sessionKeyArray = userKey.getBytes();
			byte[] userterminalArray = userterminalid.getBytes();
			System.arraycopy(sessionKeyArray, 0, buf, 5, 32);
			System.arraycopy(userterminalArray, 0, buf, 5 + 32, 16);
			byte[] nickName = newImagePath.getBytes();
			// The path bytes fill offsets 53 onward inside the 309-byte header buffer.
			System.arraycopy(nickName, 0, buf, 5 + 32 + 16,
					nickName.length);

			dos.write(buf);
			dos.write(imgdata);

			byte[] readbuf = new byte[4];
			byte[] readstate = new byte[1];

			DataInputStream dis = new DataInputStream(socket.getInputStream());

			// The first 4 reply bytes are read and discarded; only the byte after them decides
			// success.
			dis.read(readbuf);
			dis.read(readstate);

			dis.close();
			dos.close();
			socket.close();

			if ("2".equals(String.valueOf(readstate[0]))) {
				state = 100;
				Logger.getInstance().log("头像上传成功");
			}
		} catch (Exception e) {
			e.printStackTrace();

		}

		return state;
	}

	/**
	 * Upload used by run. A single buffer holds byte 0 = 2, the 32-byte key at 1, the 16-byte
	 * terminal id at 33 and the image from 305; bytes 49–304 stay zero.
	 */
	private int uploadPicSecret() {
		AppConfig appConfig = new AppConfig();
		String userKey = appConfig.getUserKey();
		int state = -1;
		Socket socket = null;
		FileInputStream fis = null;
		try {
			socket = new Socket(ip, 11647);
			socket.setSoTimeout(15000);

			File file = new File(newImagePath);
			int length = (int) file.length();
			byte[] imgdata = new byte[length];
			fis = new FileInputStream(file);
			fis.read(imgdata);
			fis.close();

			byte[] sessionKeyArray = userKey.getBytes();
			byte[] userterminalArray = userterminalid.getBytes();

			byte[] buf = new byte[305 + length];

			buf[0] = (byte) 2;
			System.arraycopy(sessionKeyArray, 0, buf, 1, 32);
			System.arraycopy(userterminalArray, 0, buf, 33, 16);
			System.arraycopy(imgdata, 0, buf, 305, length);
			SocketClient.send(socket,buf);

			byte[] data = SocketClient.receive(socket);

			// Only a first reply byte of 2 counts as success; anything else, or an exception,
			// leaves -1.
			if (data[0] == 0x02) {
				state = 100;
				Logger.getInstance().log("头像上传成功");
			} else {
				state = -1;
			}
			socket.close();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// These closes cover the paths where an exception skipped the earlier ones; errors
			// while closing are swallowed.
			if (fis != null) {
				try {
					fis.close();
				} catch (Exception e) {
				}
			}
			if (socket != null) {
				try {
					socket.close();
				} catch (Exception e) {
				}
			}
		}
		return state;
	}

	@Override
	public void run() {
		int ret = uploadPicSecret();
		if (ret == 100) {
			final TerminalInfoCache cache = new TerminalInfoCache(userterminalid);
			cache.setIconPath(newImagePath);
			mHandler.sendEmptyMessage(1000);
			EventBus.getDefault().post(new StringMessage("4"));
		} else {
			mHandler.sendEmptyMessage(999);
		}
	}
}
