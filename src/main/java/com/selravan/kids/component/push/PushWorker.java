/*
 * Pulls pending push data for the stored user from the server, saves it through the content
 * provider, and then raises notifications. execute2 first asks for per-terminal message counts.
 * For each terminal it then sends up to three detail requests (user reads, terminal reads, chat),
 * each only when its count is nonzero, and saves each reply as soon as it is parsed. When every
 * terminal is done, showNotifications builds notifications from the stored unread rows and an
 * event tagged "5" is posted on the default EventBus.
 */
package com.selravan.kids.component.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.support.v4.app.NotificationCompat;

import common.util.AppForegroundChecker;
import common.util.Logger;
import common.util.NetworkUtil;

import com.selravan.kids.R;
import com.selravan.kids.activities.MainActivity_;
import com.selravan.kids.bean.StringMessage;
import com.selravan.kids.chat.ChatHelper;
import com.selravan.kids.component.CmdIntentService;
import com.selravan.kids.component.MessageQueries;
import com.selravan.kids.component.MyContentProvider;
import com.selravan.kids.cache.AppConfig;
import com.selravan.kids.cache.StepCache;
import com.selravan.kids.cache.TerminalInfoCache;
import com.selravan.kids.cache.UserCache;
import com.selravan.kids.network.Parser;
import com.selravan.kids.network.SocketRequest;
import com.selravan.kids.network.socket.request.GetPushNotificationParams;
import com.selravan.kids.network.socket.request.QueryChatMsgParams;
import com.selravan.kids.network.socket.request.TerminalReadParams;
import com.selravan.kids.network.socket.request.UserReadParams;
import com.selravan.kids.network.socket.response.GetPushNotificationResult;
import com.selravan.kids.network.socket.response.QueryChatMsgResult;
import com.selravan.kids.network.socket.response.TerminalReadResult;
import com.selravan.kids.network.socket.response.TerminallistResult;
import com.selravan.kids.network.socket.response.UserReadResult;
import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.net.io.SocketNetwork;
import com.net.io.SocketQueueFactory;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class PushWorker implements PushTask {

	private final SocketNetwork socketClient;
	/**
	 * Read again in showNotifications for the notify mode.
	 */
	private AppConfig userSession;
	private final String userId;
	private final String userKey;
	private final GetPushNotificationParams pushParams;
	/**
	 * Used for the network check, the content resolver, starting CmdIntentService and posting
	 * notifications.
	 */
	private Context context;

	/**
	 * userId and userKey are the stored ones; both are fixed for this worker's
	 * lifetime, as are the push request parameters.
	 */
	public PushWorker(Context context) {
		this.context = context;
		this.socketClient = SocketQueueFactory.createNetwork(context);
		this.userSession = new AppConfig();
		this.userId = userSession.getUserId();
		this.userKey = userSession.getUserKey();
		this.pushParams = new GetPushNotificationParams(userKey, userId);
	}

	@Override
	public int execute2() {
		if (!NetworkUtil.isNetworkAvailable(context)) {
			return 100;
		}
		// Any failure after a detail request has been saved leaves the earlier rows in place; the
		// whole run then reports 100 for VolleyError or 500 for anything else, including
		// parse failures and missing fields.
		try {
			NetworkResponse pushLine = socketClient.performRequest(new SocketRequest(pushParams, null));
			GetPushNotificationResult pushResult = Parser.parse(pushLine, GetPushNotificationResult.class);
			List<GetPushNotificationResult.MessageCount> items = pushResult.result.terminallist;
			UserReadParams userReadParams;
			UserReadResult userReadResult;
			TerminalReadParams terminalReadParams;
			TerminalReadResult terminalReadResult;
			QueryChatMsgParams chatParams;
			QueryChatMsgResult chatResult;
			for (GetPushNotificationResult.MessageCount messageCount : items) {
				// A zero count skips the request for that terminal entirely, so a terminal with
				// all counts zero costs no extra round trip.
				if (messageCount.usercount != 0) {
					userReadParams = new UserReadParams(userKey, userId, messageCount.terminalid);
					NetworkResponse userReadLine = socketClient.performRequest(new SocketRequest(userReadParams, null));
					userReadResult = Parser.parse(userReadLine, UserReadResult.class);
					saveUserReads(userReadResult);
				}
				if (messageCount.terminalcount != 0) {
					terminalReadParams = new TerminalReadParams(userKey, userId, messageCount.terminalid);
					NetworkResponse termReadLine = socketClient
							.performRequest(new SocketRequest(terminalReadParams, null));
					terminalReadResult = Parser.parse(termReadLine, TerminalReadResult.class);
					saveTerminalReads(terminalReadResult);
				}
				// Voice and image messages come back from the same chat query, so either count
				// triggers it.
				if (messageCount.chatcount != 0 || messageCount.imgcount != 0) {
					// QueryChatMsgParams takes userId before userKey, while the two read-param
					// types take userKey first.
					chatParams = new QueryChatMsgParams(userId, userKey, messageCount.terminalid);
					NetworkResponse chatLine = socketClient.performRequest(new SocketRequest(chatParams, null));
					chatResult = Parser.parse(chatLine, QueryChatMsgResult.class);
					saveChatMessages(chatResult);
				}
			}
			// Unread totals come from the provider tables rather than from this run's replies, so
			// unread rows left from earlier runs are counted too.
			showNotifications();
			// Reached only when every request and save succeeded; any exception skips both the
			// notifications and this event.
			EventBus.getDefault().post(new StringMessage("5"));
			return 200;
		} catch (VolleyError err) {
			// 按网络不通处理
			return 100;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 500;
	}

	/**
	 * Writes the four user-side lists of one reply into their tables. Each row carries the stored
	 * userId and the reply's terminalid, and rows that have an isread column start as unread (0).
	 * A list with no items inserts nothing and posts nothing.
	 */
	private void saveUserReads(UserReadResult result) {
		ContentResolver cr = context.getContentResolver();
		UserReadResult.Result reads = result.result;

		ContentValues[] values;
		int countAuthPass = reads.authpass.size();
		if (countAuthPass > 0) {
			values = new ContentValues[countAuthPass];
			for (int i = 0; i < countAuthPass; i++) {
				UserReadResult.AuthPass item = reads.authpass.get(i);
				values[i] = new ContentValues();
				values[i].put("isread", 0);
				values[i].put("ispass", item.ispass ? 1 : 0);
				values[i].put("imei", item.imei);
				values[i].put("time", item.time);
				values[i].put("userid", userId);
				values[i].put("terminalid", reads.terminalid);

				// Strips dashes, spaces and colons, so a time written as yyyy-MM-dd HH:mm:ss
				// becomes the 14 digits yyyyMMddHHmmss, which sort in time order both as text and
				// as a number.
				String date = item.time.replaceAll("-", "").replaceAll(" ", "").replaceAll(":", "");
				values[i].put("date", date);

				// Unlike the other groups, this one posts an event for each item, with the imei:
				// "12" when ispass is true and "13" otherwise.
				if (item.ispass) {
					EventBus.getDefault().post(new StringMessage("12", item.imei));
				} else {
					EventBus.getDefault().post(new StringMessage("13", item.imei));
				}
			}
			cr.bulkInsert(MyContentProvider.authPassUri, values);
		}

		int countAuthPhone = reads.authphone.size();
		if (countAuthPhone > 0) {
			values = new ContentValues[countAuthPhone];
			for (int i = 0; i < countAuthPhone; i++) {
				UserReadResult.AuthPhone item = reads.authphone.get(i);

				values[i] = new ContentValues();
				values[i].put("isread", 0);
				// A true version maps to isauth 0 and a false one to 3.
				if (item.version) {
					values[i].put("isauth", 0);
				} else {
					values[i].put("isauth", 3);
				}
				values[i].put("imei", item.imei);
				values[i].put("time", item.time);
				values[i].put("logid", item.logid);
				values[i].put("phone", item.phone);
				values[i].put("userid", userId);
				values[i].put("terminalid", reads.terminalid);

				String date = item.time.replaceAll("-", "").replaceAll(" ", "").replaceAll(":", "");
				values[i].put("date", date);
			}
			cr.bulkInsert(MyContentProvider.authPhoneUri, values);
			// Posted once per nonempty group, after its bulk insert.
			EventBus.getDefault().post(new StringMessage("14", reads.terminalid));
		}

		int countOwnerChange = reads.ownerchange.size();
		if (countOwnerChange > 0) {
			values = new ContentValues[countOwnerChange];
			for (int i = 0; i < countOwnerChange; i++) {
				UserReadResult.OwnerChange item = reads.ownerchange.get(i);
				values[i] = new ContentValues();
				values[i].put("isread", 0);
				values[i].put("imei", item.imei);
				values[i].put("time", item.time);
				values[i].put("userid", userId);
				values[i].put("terminalid", reads.terminalid);

				String date = item.time.replaceAll("-", "").replaceAll(" ", "").replaceAll(":", "");
				values[i].put("date", date);
			}
			cr.bulkInsert(MyContentProvider.ownerChangeUri, values);
			EventBus.getDefault().post(new StringMessage("7", reads.terminalid));
		}

		int countKicked = reads.kickuser.size();
		if (countKicked > 0) {
			// Kick rows are inserted one at a time and have no isread or date column.
			for (int i = 0; i < countKicked; i++) {
				ContentValues kickedvalue = new ContentValues();
				kickedvalue.put("imei", reads.kickuser.get(i).imei);
				kickedvalue.put("userid", userId);
				kickedvalue.put("terminalid", reads.terminalid);
				kickedvalue.put("time", reads.kickuser.get(i).time);
				cr.insert(MyContentProvider.kickUserUri, kickedvalue);
			}
			EventBus.getDefault().post(new StringMessage("8", reads.terminalid));
		}
	}

	/**
	 * Stores image messages from the terminal to the user as chat rows of type 3. The content
	 * column holds the message id, not image data.
	 */
	private void saveChatImages(QueryChatMsgResult.Result chats) {
		ContentResolver cr = context.getContentResolver();
		int countChatImages = chats.img.size();
		ContentValues[] values;
		// A single item goes through insert and several go through bulkInsert, with identical rows
		// either way. An empty list writes nothing.
		if (countChatImages == 1) {
			QueryChatMsgResult.Img item = chats.img.get(0);
			ContentValues chatvalue = new ContentValues();
			chatvalue.put("fromid", chats.terminalid);
			chatvalue.put("toid", userId);
			chatvalue.put("time", item.time);
			chatvalue.put("content", item.msgid);
			chatvalue.put("status", 0);
			chatvalue.put("isread", 0);
			chatvalue.put("type", 3);
			cr.insert(MyContentProvider.chatUri, chatvalue);
		} else if (countChatImages > 1) {
			values = new ContentValues[countChatImages];
			for (int i = 0; i < countChatImages; i++) {
				QueryChatMsgResult.Img item = chats.img.get(i);
				values[i] = new ContentValues();
				values[i].put("fromid", chats.terminalid);
				values[i].put("toid", userId);
				values[i].put("time", item.time);
				values[i].put("content", item.msgid);
				values[i].put("status", 0);
				values[i].put("isread", 0);
				values[i].put("type", 3);
			}
			cr.bulkInsert(MyContentProvider.chatUri, values);
		}
	}

	/**
	 * Stores voice messages from the terminal to the user as chat rows. Category 0 becomes type 0
	 * and any other category becomes type 2.
	 */
	private void saveChatVoices(QueryChatMsgResult.Result chats) {
		ContentResolver cr = context.getContentResolver();
		int countChatVoices = chats.voice.size();
		ContentValues[] values;
		if (countChatVoices == 1) {
			QueryChatMsgResult.Voice item = chats.voice.get(0);
			ContentValues chatvalue = new ContentValues();
			chatvalue.put("fromid", chats.terminalid);
			chatvalue.put("toid", userId);
			chatvalue.put("time", item.time);
			chatvalue.put("content", item.msgid);
			chatvalue.put("status", 0);
			chatvalue.put("isread", 0);
			chatvalue.put("type", item.category == 0 ? 0 : 2);
			cr.insert(MyContentProvider.chatUri, chatvalue);
		} else if (countChatVoices > 1) {
			values = new ContentValues[countChatVoices];
			for (int i = 0; i < countChatVoices; i++) {
				QueryChatMsgResult.Voice item = chats.voice.get(i);
				values[i] = new ContentValues();
				values[i].put("fromid", chats.terminalid);
				values[i].put("toid", userId);
				values[i].put("time", item.time);
				values[i].put("content", item.msgid);
				values[i].put("status", 0);
				values[i].put("isread", 0);
				values[i].put("type", item.category == 0 ? 0 : 2);
			}
			cr.bulkInsert(MyContentProvider.chatUri, values);
		}
	}

	/**
	 * Voices are saved before images. A null list is skipped, while an empty one reaches its save
	 * method and writes nothing.
	 */
	private void saveChatMessages(QueryChatMsgResult chatResult) {
		if(chatResult.result.voice != null) {
			saveChatVoices(chatResult.result);
		}
		if(chatResult.result.img != null) {
			saveChatImages(chatResult.result);
		}
	}

	/**
	 * 保存终端的未读信息，比如充电信息，低电信息，围栏信息，SOS信息，脱落信息
	 */
	private void saveTerminalReads(TerminalReadResult result) {
		ContentResolver cr = context.getContentResolver();
		TerminalReadResult.Result reads = result.result;
		ContentValues[] values;
		// The charger, low-battery, fence and SOS lists are used without a null check; only
		// isdetached is checked before use.
		int countIsCharger = reads.ischager.size();
		if (countIsCharger > 0) {
			values = new ContentValues[countIsCharger];
			for (int i = 0; i < countIsCharger; i++) {
				TerminalReadResult.IsChager item = reads.ischager.get(i);
				values[i] = new ContentValues();
				values[i].put("isread", 0);
				values[i].put("userterminalname", reads.userterminalname);
				values[i].put("ischager", item.ischager ? 1 : 0);
				values[i].put("time", item.time);
				values[i].put("userid", userId);
				values[i].put("terminalid", reads.terminalid);

				String date = item.time.replaceAll("-", "").replaceAll(" ", "").replaceAll(":", "");
				values[i].put("date", date);
			}
			cr.bulkInsert(MyContentProvider.isChagerUri, values);
		}

		int countIsLowbat = reads.islowbat.size();
		if (countIsLowbat > 0) {
			values = new ContentValues[countIsLowbat];
			for (int i = 0; i < countIsLowbat; i++) {
				TerminalReadResult.IsLowbat item = reads.islowbat.get(i);
				values[i] = new ContentValues();
				values[i].put("isread", 0);
				values[i].put("userterminalname", reads.userterminalname);
				values[i].put("islowbat", item.islowbat ? 1 : 0);
				values[i].put("time", item.time);
				values[i].put("userid", userId);
				values[i].put("terminalid", reads.terminalid);

				String date = item.time.replaceAll("-", "").replaceAll(" ", "").replaceAll(":", "");
				values[i].put("date", date);
			}
			cr.bulkInsert(MyContentProvider.isLowBatUri, values);
		}

		int countPushFencing = reads.pushfencing.size();
		if (countPushFencing > 0) {
			// 按时间升序排列
			reads.pushfencing = sortFencingsByTime(reads.pushfencing);
			// Tags are the fence ids cached for this terminal in StepCache; the loop below edits
			// them and setTags writes them back.
			StepCache cache = new StepCache(reads.terminalid);
			List<String> tags = cache.getTags();
			values = new ContentValues[countPushFencing];
			for (int i = 0; i < countPushFencing; i++) {
				TerminalReadResult.PushFencing item = reads.pushfencing.get(i);

				values[i] = new ContentValues();
				values[i].put("isread", 0);
				values[i].put("userterminalname", reads.userterminalname);
				values[i].put("time", item.time);
				values[i].put("origilng", item.gaodelng);
				values[i].put("origilat", item.gaodelat);
				values[i].put("fencingid", item.fencingid);
				values[i].put("fencingname", item.fencingname);
				values[i].put("notice", item.notice);
				values[i].put("pushdesc", item.pushdesc);
				values[i].put("userid", userId);
				values[i].put("terminalid", reads.terminalid);

				String date = item.time.replaceAll("-", "").replaceAll(" ", "").replaceAll(":", "");
				values[i].put("date", date);

				// Notice 1 adds the fence id if it is not already present; any other notice value
				// removes it.
				if (item.notice == 1) {
					if (!tags.contains(item.fencingid)) {
						tags.add(item.fencingid);
					}
				} else {
					tags.remove(item.fencingid);
				}

			}
			cache.setTags(tags);
			Logger.getInstance().log(tags);
			// This event is posted before the fence rows are bulk-inserted.
			EventBus.getDefault().post(new StringMessage("17", reads.terminalid));
			cr.bulkInsert(MyContentProvider.pushFencingUri, values);
		}

		int countSos = reads.sosmsg.size();
		if (countSos > 0) {
			values = new ContentValues[countSos];
			for (int i = 0; i < countSos; i++) {
				TerminalReadResult.Sosmsg item = reads.sosmsg.get(i);
				values[i] = new ContentValues();
				values[i].put("isread", 0);
				values[i].put("userterminalname", reads.userterminalname);
				values[i].put("origilng", item.gaodelng);
				values[i].put("origilat", item.gaodelat);
				values[i].put("pushdesc", item.pushdesc);
				values[i].put("time", item.time);
				values[i].put("userid", userId);
				values[i].put("terminalid", reads.terminalid);

				String date = item.time.replaceAll("-", "").replaceAll(" ", "").replaceAll(":", "");
				values[i].put("date", date);
			}
			cr.bulkInsert(MyContentProvider.sosMsgUri, values);
			// Called only after the SOS rows are stored.
			startCmdService(reads.terminalid);
		}

		// A null isdetached list is skipped, and so is an empty one.
		if (reads.isdetached != null) {
			int countIsdetached = reads.isdetached.size();
			if (countIsdetached > 0) {
				values = new ContentValues[countIsdetached];
				for (int i = 0; i < countIsdetached; i++) {
					TerminalReadResult.IsDetached item = reads.isdetached.get(i);

					values[i] = new ContentValues();
					values[i].put("userid", userId);
					values[i].put("terminalid", reads.terminalid);
					values[i].put("isread", 0);
					values[i].put("userterminalname", reads.userterminalname);
					values[i].put("isdetached", item.isdetached);
					values[i].put("time", item.time);

					String date = item.time.replaceAll("-", "").replaceAll(" ", "").replaceAll(":", "");
					values[i].put("date", date);

					values[i].put("origilng", item.gaodelng);
					values[i].put("origilat", item.gaodelat);
				}
				cr.bulkInsert(MyContentProvider.detachNoticeUri, values);
			}
		}

	}

	/**
	 * Starts CmdIntentService with action "300" and the terminal id in the extra "terminalid".
	 */
	private void startCmdService(String terminalid) {
		Intent cmdIntent = new Intent(context, CmdIntentService.class);
		cmdIntent.putExtra("terminalid", terminalid);
		cmdIntent.setAction("300");
		context.startService(cmdIntent);
	}

	/**
	 * Selection sort: each pass finds the earliest remaining item and moves it to the new list,
	 * which takes O(n²) comparisons and empties the input list. With compact times 300, 100, 200,
	 * the first pass picks 100, the second 200 and the last 300. On equal times the item met first
	 * wins, because the comparison is strict.
	 */
	private List<TerminalReadResult.PushFencing> sortFencingsByTime(List<TerminalReadResult.PushFencing> list) {
		List<TerminalReadResult.PushFencing> newList = new ArrayList<TerminalReadResult.PushFencing>();
		TerminalReadResult.PushFencing earliest;
		while (!list.isEmpty()) {
			earliest = list.get(0);
			for (int i = 1, size = list.size(); i < size; i++) {
				TerminalReadResult.PushFencing item = list.get(i);
				if (isLaterFencing(earliest, item)) {
					earliest = item;
				}
			}
			newList.add(earliest);
			list.remove(earliest);
		}
		return newList;
	}

	/**
	 * True when oldItem's compact time is strictly later than newItem's. A time that is not all
	 * digits after stripping throws NumberFormatException, which ends the run as 500.
	 */
	private boolean isLaterFencing(TerminalReadResult.PushFencing oldItem, TerminalReadResult.PushFencing newItem) {
		String old = oldItem.time.replaceAll("-", "").replaceAll(" ", "").replaceAll(":", "");
		String news = newItem.time.replaceAll("-", "").replaceAll(" ", "").replaceAll(":", "");
		return (Long.parseLong(old) > Long.parseLong(news));
	}

	@SuppressWarnings("deprecation")
	private void showNotifications() {
		// Nothing is shown while the app is in the foreground, or when no terminal list is cached
		// for the user.
		boolean active = AppForegroundChecker.isForeground(context);
		if (active)
			return;
		int counter = 0;
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		String notifyMode = userSession.getNotifyMode();
		String title = context.getResources().getString(R.string.app_name);
		Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
		String ticker = context.getString(R.string.new_message);

		String msg;
		Notification note;
		Intent i;
		String terminalName;
		UserCache cache = new UserCache(userId);
		List<TerminallistResult.Terminal> terminals = cache.getTerminalList();
		if (terminals == null) {
			return;
		}
		for (TerminallistResult.Terminal terminal : terminals) {
			int countUnread = countUnread(terminal.terminalid);
			if (countUnread > 0) {
				i = new Intent(Intent.ACTION_MAIN);
				i.addCategory(Intent.CATEGORY_LAUNCHER);
				i.setClass(context, MainActivity_.class);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				// The request code 100 plus counter keeps each notification's PendingIntent
				// separate. With one shared code, FLAG_UPDATE_CURRENT would make them all reuse
				// one PendingIntent.
				PendingIntent pi = PendingIntent.getActivity(context, 100 + counter, i, PendingIntent.FLAG_UPDATE_CURRENT);
				// The display name is looked up by userterminalid, while the unread count is keyed
				// by terminalid.
				TerminalInfoCache terminalCache = new TerminalInfoCache(terminal.userterminalid);
				terminalName = terminalCache.getTerminalInfo().name;
				msg = terminalName+ context.getString(R.string.received_message1) + countUnread + context.getString(R.string.received_message2);
				NotificationCompat.Builder builder = new NotificationCompat.Builder(context); 
				// 只有第一条通知按设置响铃或振动
				if (counter == 0) {
					// Mode "1" plays the default notification sound, "2" vibrates, "3" does both,
					// and any other value stays silent.
					if (notifyMode.equals("1")) {
						note = builder.setContentTitle(title)
									  .setContentText(msg)
						              .setTicker(ticker)
										.setAutoCancel(
												true)
										.setSmallIcon(
												R.drawable.notification_small)
										.setLargeIcon(
												largeIcon)
										.setContentIntent(
												pi)
												.build();
						// Sound is set through the deprecated public field after build, which is
						// why the method suppresses deprecation warnings.
						note.sound = RingtoneManager
								.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
					} else if (notifyMode.equals("2")) {
						note = builder
								.setContentTitle(title)
								.setContentText(msg)
								.setTicker(ticker)
								.setAutoCancel(true)
								.setSmallIcon(R.drawable.notification_small)
								.setLargeIcon(largeIcon)
								.setContentIntent(pi).setDefaults(Notification.DEFAULT_VIBRATE)
								.setVibrate(new long[]{1000,1000,1000,1000,1000}).build();
					} else if (notifyMode.equals("3")) {
						note = builder
								.setContentTitle(title)
								.setContentText(msg)
								.setTicker(ticker)
								.setAutoCancel(true)
								.setSmallIcon(R.drawable.notification_small)
								.setLargeIcon(largeIcon)
								.setContentIntent(pi).setDefaults(Notification.DEFAULT_VIBRATE)
								.setVibrate(new long[]{1000,1000,1000,1000,1000}).build();
						note.sound = RingtoneManager
								.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
					}else {
						note = builder.setContentTitle(title)
								  		.setContentText(msg)
								  		.setTicker(ticker)
								  		.setAutoCancel(true)
										.setSmallIcon(R.drawable.notification_small)
										.setLargeIcon(largeIcon)
										.setContentIntent(pi).build();
					}

				} else {
					note = builder.setContentTitle(title)
								  .setContentText(msg)
								  .setTicker(ticker)
								  .setAutoCancel(true)
								  .setSmallIcon(R.drawable.notification_small)
								  .setLargeIcon(largeIcon)
								  .setContentIntent(pi).build();
				}
				// Ids restart at 0 on every run, so each run replaces the previous run's
				// notifications with the same ids. If an earlier run raised more notifications,
				// the extra ones stay until dismissed.
				notificationManager.notify(counter++, note);
			}
		}
	}

	/**
	 * Adds the unread counts from eight provider tables to the unread chat count. The kick table
	 * is not counted.
	 */
	private int countUnread(String terminalid) {
		return MessageQueries.countUnread(context, userId, terminalid, MyContentProvider.authPassUri)
				+ MessageQueries.countUnread(context, userId, terminalid, MyContentProvider.authPhoneUri)
				+ MessageQueries.countUnread(context, userId, terminalid, MyContentProvider.ownerChangeUri)
				+ MessageQueries.countUnread(context, userId, terminalid, MyContentProvider.isChagerUri)
				+ MessageQueries.countUnread(context, userId, terminalid, MyContentProvider.isLowBatUri)
				+ MessageQueries.countUnread(context, userId, terminalid, MyContentProvider.pushFencingUri)
				+ MessageQueries.countUnread(context, userId, terminalid, MyContentProvider.sosMsgUri)
				+ MessageQueries.countUnread(context, userId, terminalid, MyContentProvider.detachNoticeUri)
				+ ChatHelper.countUnread(context, userId, terminalid);
	}

}
