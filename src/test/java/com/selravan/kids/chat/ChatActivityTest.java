/*
 * Drives the chat screen under Robolectric for a signed-in account and its watch. Each test opens
 * the screen through the main screen's intent. It then runs any queued CmdIntentService starts by
 * hand so that pushed commands take effect. It checks both the list rows and what the server side
 * recorded for the watch. Helpers read the list past its header views, press or hold the talk
 * button while writing fake voice bytes to the recorder's output path, and test row visibility.
 * The tests cover held, time-limited and offline recordings, received voice and pictures, paging
 * older history and clearing the conversation.
 */
package com.selravan.kids.chat;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaRecorder;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selravan.kids.R;
import com.selravan.kids.SignedIn;
import com.selravan.kids.StandIn;
import com.selravan.kids.activities.ChatActivity;
import com.selravan.kids.base.BaseActivity;
import com.selravan.kids.bean.ChatMsg;
import com.selravan.kids.component.CmdIntentService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.util.Base64;

import server.ChatCommands;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {
	/**
	 * A fresh signed-in account and watch for each test, built in setUp; tests read user.watch
	 * lists to see what reached the server side, and user.account.userid as the sender id.
	 */
	private SignedIn user;
	private ChatActivity activity;

	@Before
	public void setUp() throws Exception {
		user = new SignedIn();
		// Marks external storage as mounted for every test before any activity can read its state.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// every voice file plays for three seconds
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
	}

	/** Opens the chat as the main screen does, then lets the push service run as the system would. */
	private void open() throws Exception {
		// the main screen's chat button: openActivityWithTerminal with the selected watch
		BaseActivity main = Robolectric.setupActivity(BaseActivity.class);
		// Starting the chat through the main screen puts the terminal extra on the intent the same
		// way the app does.
		main.openActivityWithTerminal(ChatActivity.class, user.terminal);
		// The captured intent is used to build and fully set up ChatActivity, so the screen sees
		// the extras a real launch gives it.
		activity = Robolectric.buildActivity(ChatActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		// Creating the chat queues service starts, and Robolectric does not run them on its own,
		// so they are run here.
		runPushService();
	}

	/**
	 * Drains every service start the application recorded and runs only the CmdIntentService ones,
	 * synchronously through handleIntent; other services are dropped. The final idle runs any
	 * main-looper posts those services made.
	 */
	private void runPushService() throws Exception {
		Intent service;
		// getNextStartedService removes each intent as it returns it, so the loop ends once the
		// queue is empty and a later call never runs the same start twice.
		while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			if (CmdIntentService.class.getName().equals(service.getComponent().getClassName())) {
				Robolectric.buildIntentService(CmdIntentService.class, service).create().handleIntent();
			}
		}
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Sends one touch event at (10, 10), using the current uptime as both the down time and the
	 * event time; callers pair ACTION_DOWN and ACTION_UP themselves.
	 */
	private void touch(View view, int action) {
		view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 10, 10, 0));
	}

	/**
	 * Counts conversation rows only: the adapter count includes header views, so they are
	 * subtracted; for example, 11 items with one header give 10 rows.
	 */
	private int rows() {
		ListView list = (ListView) activity.findViewById(R.id.listview);
		return list.getAdapter().getCount() - list.getHeaderViewsCount();
	}

	/** Row i of the conversation as the list shows it now. */
	private View row(int i) {
		ListView list = (ListView) activity.findViewById(R.id.listview);
		// Offsets by the header count so that index 0 is the first message. It asks the adapter
		// for a new view each time, so the result reflects the current data rather than a recycled
		// view.
		return list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
	}

	private boolean shows(int i, int id) {
		// Checks the row count first, so a wait on a still-empty list returns false instead of
		// throwing.
		return rows() > i && row(i).findViewById(id).getVisibility() == View.VISIBLE;
	}

	/** Presses the talk button; the microphone gives these bytes. Returns the recorder. */
	private MediaRecorder press(byte[] voice) throws Exception {
		touch(activity.findViewById(R.id.recorder_btn), MotionEvent.ACTION_DOWN);
		// Idling 300 ms of looper time runs the tasks the press posted for that span before the
		// recorder field is read.
		ShadowLooper.idleMainLooper(300);
		// Reaches into chatManager.recorder.mediaRecorder by reflection, so renaming any of these
		// fields breaks this helper.
		Object recorder = ReflectionHelpers.getField(ReflectionHelpers.getField(activity, "chatManager"), "recorder");
		MediaRecorder mediaRecorder = ReflectionHelpers.getField(recorder, "mediaRecorder");
		// The shadow recorder writes nothing. These bytes therefore stand for the microphone's
		// output at the path the app chose, and the tests later compare sent or stored data with
		// them.
		FileOutputStream out = new FileOutputStream(shadowOf(mediaRecorder).getOutputPath());
		out.write(voice);
		out.close();
		return mediaRecorder;
	}

	/** Holds the talk button for over a second while the microphone gives these bytes. */
	private void record(byte[] voice) throws Exception {
		View button = activity.findViewById(R.id.recorder_btn);
		press(voice);
		// ChatPage times the press by the wall clock
		Thread.sleep(1300);
		// Both steps are needed. The real sleep advances the wall clock for the press length, and
		// 1300 ms of looper time runs the screen's posted timer tasks, so the press counts as
		// longer than one second.
		ShadowLooper.idleMainLooper(1300);
		touch(button, MotionEvent.ACTION_UP);
	}

	@Test
	public void aHeldRecordingIsSentToTheWatch() throws Exception {
		open();
		byte[] voice = "#!AMR\nvoice".getBytes();
		record(voice);
		StandIn.waitFor(() -> shows(0, R.id.chat_playstate_iv));
		assertEquals(1, rows());
		assertEquals("3\"", ((TextView) row(0).findViewById(R.id.chat_item_content_tv)).getText().toString().trim());
		JsonObject sent = user.watch.list("chat").get(0).getAsJsonObject();
		assertEquals(user.account.userid, sent.get("from").getAsString());
		assertArrayEquals(voice, Base64.getDecoder().decode(sent.get("file").getAsString()));
	}

	@Test
	public void atFifteenSecondsTheRecordingIsSentWhileStillHeld() throws Exception {
		open();
		MediaRecorder recorder = press("#!AMR\nlong".getBytes());
		ShadowLooper.idleMainLooper(12, java.util.concurrent.TimeUnit.SECONDS);
		TextView hint = (TextView) activity.findViewById(R.id.recorder_hint_desc_tv);
		assertEquals(activity.getString(R.string.seconds_left1) + 3 + activity.getString(R.string.seconds_left2), hint.getText().toString());
		ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
		// the recorder reports its 15 s limit
		assertEquals(15000, shadowOf(recorder).getMaxDuration());
		// The listener is read from the shadow's private field because only a manual onInfo call
		// triggers it under Robolectric.
		MediaRecorder.OnInfoListener limit = ReflectionHelpers.getField(shadowOf(recorder), "infoListener");
		limit.onInfo(recorder, MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED, 0);
		assertEquals(activity.getString(R.string.hold_to_talk), ((TextView) activity.findViewById(R.id.recorder_btn)).getText().toString());
		StandIn.waitFor(() -> user.watch.list("chat").size() == 1);
		touch(activity.findViewById(R.id.recorder_btn), MotionEvent.ACTION_UP);
		ShadowLooper.idleMainLooper();
		assertEquals(1, rows());
	}

	@Test
	public void aRecordingMadeOfflineIsResentByTap() throws Exception {
		open();
		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, false));
		record("#!AMR\nlater".getBytes());
		StandIn.waitFor(() -> shows(0, R.id.chat_item_resend_iv));
		assertEquals(0, user.watch.list("chat").size());
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, true));
		row(0).findViewById(R.id.chat_item_resend_iv).performClick();
		StandIn.waitFor(() -> shows(0, R.id.chat_playstate_iv));
		assertEquals(1, user.watch.list("chat").size());
	}

	@Test
	public void aVoiceFromTheWatchIsDownloadedAndPlayed() throws Exception {
		byte[] voice = "#!AMR\nhello".getBytes();
		ChatCommands.watchSends(user.state, user.watch.terminalid, "voice", 0, voice);
		open();
		StandIn.waitFor(() -> shows(0, R.id.chat_playstate_iv));
		assertTrue(shows(0, R.id.chat_item_red_point));
		JsonObject message = user.watch.list("chat").get(0).getAsJsonObject();
		StandIn.waitFor(() -> message.get("acked").getAsBoolean());

		// Tapping the content starts playback. The play icon must become an animation, the unread
		// dot must hide, and the stored row must get isread 1 with a content path holding the
		// downloaded bytes.
		row(0).findViewById(R.id.chat_item_content_tv).performClick();
		assertTrue(row(0).findViewById(R.id.chat_playstate_iv).getBackground() instanceof AnimationDrawable);
		assertTrue(!shows(0, R.id.chat_item_red_point));
		ChatMsg stored = ChatHelper.getChatHistory(user.account.userid, user.watch.terminalid, 10, 0, activity).get(0);
		assertEquals(1, stored.isread);
		assertArrayEquals(voice, java.nio.file.Files.readAllBytes(new java.io.File(stored.content).toPath()));
	}

	@Test
	public void aPictureTheWatchTakesOnRequestIsShown() throws Exception {
		open();
		activity.findViewById(R.id.wcapture_lb).performClick();
		StandIn.waitFor(() -> user.watch.list("capture").size() == 1);
		// the watch answers with a picture, announced by a push message
		java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
		// A 4 by 4 bitmap encoded as PNG gives real image bytes, so the row can show a decoded
		// drawable.
		android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
		ChatCommands.watchSends(user.state, user.watch.terminalid, "img", 0, png.toByteArray());
		Intent push = new Intent("com.igexin.sdk.action.com.selravan.kids");
		push.putExtra("action", 10001);
		activity.sendBroadcast(push);
		ShadowLooper.idleMainLooper();
		runPushService();
		StandIn.waitFor(() -> shows(0, R.id.chat_img_msg_iv));
		assertNotNull(((ImageView) row(0).findViewById(R.id.chat_img_msg_iv)).getDrawable());
	}

	@Test
	public void tenMessagesShowAndPullingLoadsTheOlderOnes() throws Exception {
		for (int i = 0; i < 12; i++) {
			ChatMsg heard = new ChatMsg();
			heard.from = user.watch.terminalid;
			heard.to = user.account.userid;
			heard.time = System.currentTimeMillis() - (12 - i) * 60000L;
			heard.content = "/played/" + i;
			heard.status = 2;
			heard.isread = 1;
			ChatHelper.insertMsg(heard, RuntimeEnvironment.getApplication().getContentResolver());
		}
		open();
		assertEquals(10, rows());
		ListView list = (ListView) activity.findViewById(R.id.listview);
		list.setSelection(0);
		ShadowLooper.idleMainLooper();
		// pull the list down from its top and let go
		long t = SystemClock.uptimeMillis();
		// Events go straight to onTouchEvent with one timestamp: moves from y 10 to 910 in steps
		// of 100 px, then a release at 1000. Idling 1000 ms runs the work that follows the
		// release.
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		for (int y = 10; y <= 1000; y += 100) {
			list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y, 0));
		}
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 1000, 0));
		ShadowLooper.idleMainLooper(1000);
		assertEquals(12, rows());
	}

	@Test
	public void clearingEmptiesTheConversation() throws Exception {
		ChatCommands.watchSends(user.state, user.watch.terminalid, "voice", 0, "#!AMR\n".getBytes());
		open();
		StandIn.waitFor(() -> shows(0, R.id.chat_playstate_iv));
		activity.findViewById(R.id.title_bar_right_iv).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		touch(dialog.findViewById(R.id.sureBtn), MotionEvent.ACTION_DOWN);
		touch(dialog.findViewById(R.id.sureBtn), MotionEvent.ACTION_UP);
		ShadowLooper.idleMainLooper();
		assertEquals(0, rows());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.title_bar_right_iv).getVisibility());
		assertEquals(0, ChatHelper.getChatHistory(user.account.userid, user.watch.terminalid, 10, 0, activity).size());
	}
}
