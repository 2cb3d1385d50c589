/*
 * Checks the push path from end to end. Registering with the push SDK must store the client id and
 * report it to the server. A push broadcast must make the app fetch everything the server queued
 * for the watch, store each kind under its own content provider uri, confirm the SOS, post an
 * EventBus message and show one notification. The test subscribes to EventBus itself to collect
 * StringMessage texts.
 */
package com.selravan.kids.component;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.igexin.sdk.PushManager;
import com.selravan.kids.SignedIn;
import com.selravan.kids.bean.StringMessage;
import com.selravan.kids.cache.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import de.greenrobot.event.EventBus;
import server.ChatCommands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
	private SignedIn user;
	private Context context;
	/**
	 * Filled by onEvent through EventBus while the test runs; tearDown unregisters, so a later
	 * test instance's list does not keep receiving.
	 */
	private final List<String> events = new ArrayList<>();

	/**
	 * A public onEvent with a StringMessage parameter is the method this EventBus delivers to
	 * after register.
	 */
	public void onEvent(StringMessage message) {
		events.add(message.msg);
	}

	@Before
	public void setUp() throws Exception {
		user = new SignedIn();
		context = RuntimeEnvironment.getApplication();
		EventBus.getDefault().register(this);
	}

	@After
	public void tearDown() {
		EventBus.getDefault().unregister(this);
	}

	/** Runs the services the app started, as the system would. */
	private void runServices() {
		// The first idle lets broadcast receivers run and queue their service starts before the
		// queue is drained. The loop runs only CmdIntentService starts, and the last idle runs
		// what they posted.
		ShadowLooper.idleMainLooper();
		Intent service;
		while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			if (CmdIntentService.class.getName().equals(service.getComponent().getClassName())) {
				Robolectric.buildIntentService(CmdIntentService.class, service).create().handleIntent();
			}
		}
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Counts unread rows for this account and watch under the given provider uri.
	 */
	private int unread(android.net.Uri uri) {
		return MessageQueries.countUnread(context, user.account.userid, user.watch.terminalid, uri);
	}

	@Test
	public void thePushClientIdReachesTheServer() {
		// After initialization, the client id must be stored in AppConfig and sent to the server,
		// which keeps it as the account's pushcid.
		PushManager.getInstance().initialize(context);
		runServices();
		String clientid = new AppConfig().getPushClientId();
		assertNotNull(clientid);
		assertEquals(clientid, user.account.data.get("pushcid").getAsString());
	}

	@Test
	public void aPushMessageFetchesStoresAndAnnouncesWhatTheWatchSent() {
		// Four items are queued for the watch: an SOS, a low-battery event, a follow request from
		// another number and a voice message. Each must end up as one unread row, which gives the
		// notification its count of four.
		JsonObject sos = new JsonObject();
		sos.addProperty("gaodelat", 39914714);
		sos.addProperty("gaodelng", 116403694);
		sos.addProperty("pushdesc", "SOS");
		ChatCommands.watchEvent(user.state, user.watch.terminalid, "sosmsg", sos);
		JsonObject battery = new JsonObject();
		battery.addProperty("islowbat", true);
		ChatCommands.watchEvent(user.state, user.watch.terminalid, "islowbat", battery);
		ChatCommands.requestFollow(user.state, user.watch.terminalid, "13900000002");
		ChatCommands.watchSends(user.state, user.watch.terminalid, "voice", 0, "#!AMR\n".getBytes());

		// the app is in the background
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(context.getPackageName(), 0, null);
		process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
		shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
		Intent push = new Intent("com.igexin.sdk.action." + context.getPackageName());
		push.putExtra("action", 10001);
		context.sendBroadcast(push);
		runServices();

		assertEquals(1, unread(MyContentProvider.sosMsgUri));
		assertEquals(1, unread(MyContentProvider.isLowBatUri));
		assertEquals(1, unread(MyContentProvider.authPhoneUri));
		assertEquals(1, com.selravan.kids.chat.ChatHelper.countUnread(context, user.account.userid, user.watch.terminalid));
		// the chat row is read back through the provider's chat path too
		android.database.Cursor chat = context.getContentResolver().query(MyContentProvider.chatUri, null, "isread = 0", null, null);
		assertEquals(1, chat.getCount());
		chat.close();
		// handed out once: the server keeps nothing more for this user
		assertEquals(0, user.watch.list("events").size());
		// the SOS was confirmed to the server
		assertEquals(14, user.watch.list("received").get(0).getAsJsonObject().get("type").getAsInt());
		assertTrue(events.contains(StringMessage.RECEIVE_PUSH_MSG));
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification note = shadowOf(manager).getAllNotifications().get(0);
		// The expected text is the watch's name followed by a count of four new messages.
		assertEquals("Lily有4条新消息", shadowOf(note).getContentText().toString());
	}
}
