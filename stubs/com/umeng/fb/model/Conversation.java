// Stand-in for Umeng feedback's com.umeng.fb.model.Conversation (the Umeng SDK is not served).
package com.umeng.fb.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The default conversation, kept in the app's files ("umeng_fb_conversation"). sync hands unsent
 * user replies to the feedback server and takes the developer's new replies from it; the server
 * here is the file "umeng_fb_server" in the same folder (one JSON array of replies, "dev": true for
 * the developer's).
 */
public class Conversation {
	public interface SyncListener {
		void onReceiveDevReply(List<DevReply> replies);

		void onSendUserReply(List<Reply> replies);
	}

	private final File local, server;
	private final List<Reply> replies;

	public Conversation(Context context) {
		local = new File(context.getFilesDir(), "umeng_fb_conversation");
		server = new File(context.getFilesDir(), "umeng_fb_server");
		replies = read(local);
	}

	public List<Reply> getReplyList() {
		return replies;
	}

	public void addUserReply(String content) {
		replies.add(new Reply(content));
		write(local, replies);
	}

	/** Runs on the main thread's queue, as the SDK reports after its network round. */
	public void sync(final SyncListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				List<Reply> onServer = read(server);
				List<Reply> sent = new ArrayList<Reply>();
				List<DevReply> received = new ArrayList<DevReply>();
				for (Reply reply : replies) {
					if (!reply.sent) {
						reply.sent = true;
						sent.add(reply);
						onServer.add(reply);
					}
				}
				for (Reply reply : onServer) {
					if (reply instanceof DevReply && indexOf(reply.id) < 0) {
						received.add((DevReply) reply);
						replies.add(reply);
					}
				}
				write(server, onServer);
				write(local, replies);
				listener.onReceiveDevReply(received);
				listener.onSendUserReply(sent);
			}
		});
	}

	private int indexOf(String id) {
		for (int i = 0; i < replies.size(); i++) {
			if (replies.get(i).id.equals(id)) {
				return i;
			}
		}
		return -1;
	}

	private static List<Reply> read(File file) {
		List<Reply> list = new ArrayList<Reply>();
		if (!file.exists()) {
			return list;
		}
		try {
			JSONArray array = new JSONArray(new String(Files.readAllBytes(file.toPath()), "UTF-8"));
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = array.getJSONObject(i);
				if (o.optBoolean("dev")) {
					list.add(new DevReply(o.getString("id"), o.getString("content"), o.getLong("created_at")));
				} else {
					list.add(new Reply(o.getString("id"), o.getString("content"), o.getLong("created_at"), o.optBoolean("sent")));
				}
			}
		} catch (IOException | JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	private static void write(File file, List<Reply> list) {
		try {
			JSONArray array = new JSONArray();
			for (Reply reply : list) {
				array.put(new JSONObject().put("id", reply.id).put("content", reply.content)
						.put("created_at", reply.createdAt).put("sent", reply.sent).put("dev", reply instanceof DevReply));
			}
			FileOutputStream out = new FileOutputStream(file);
			out.write(array.toString().getBytes("UTF-8"));
			out.close();
		} catch (IOException | JSONException e) {
			e.printStackTrace();
		}
	}
}
