/*
 * Checks the app settings screen against the server State that StandIn.start returns, with a watch
 * signed in through Watches. The tests cover the account label and nickname, the screen each row
 * opens, and the update check in three cases: no external storage, no newer version, and an offer
 * that leads to a download service. A successful password change is reported back over EventBus as
 * the message "1" and closes the screen. Logging out is driven from MainActivity, which also
 * finishes and hands over to LoginActivity while the server account records the push client's
 * stop.
 */
package com.selravan.kids.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.ResultReceiver;
import android.view.MotionEvent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selravan.kids.R;
import com.selravan.kids.StandIn;
import com.selravan.kids.bean.StringMessage;
import com.selravan.kids.cache.AppConfig;
import com.selravan.kids.cache.MemoryCache;
import com.selravan.kids.component.InitContextIntentService;
import com.selravan.kids.component.DownloadAppIntentService;
import com.selravan.kids.network.socket.response.TerminallistResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppSettingActivityTest {
	/** Stands where MainActivity listens for the settings screen's messages. */
	public static class Listener {
		/**
		 * Filled in posting order, one entry per StringMessage received while registered.
		 */
		final List<String> messages = new ArrayList<>();

		/**
		 * EventBus from de.greenrobot finds this public onEvent by its name and parameter type, so
		 * both the method and the class must stay public for messages to arrive.
		 */
		public void onEvent(StringMessage message) {
			messages.add(message.msg);
		}
	}

	/**
	 * Opens the settings screen for the given watch, using the intent that Watches.open builds,
	 * and runs it through setup.
	 */
	private static AppSettingActivity_ open(TerminallistResult.Terminal terminal) {
		return Robolectric.buildActivity(AppSettingActivity_.class, Watches.open(AppSettingActivity_.class, terminal)).setup().get();
	}

	/**
	 * Clicks one row and returns the class name of the activity it started. Each call takes one
	 * started intent off the queue, so rows must be checked one click at a time.
	 */
	private static String next(AppSettingActivity_ settings, int row) {
		settings.findViewById(row).performClick();
		return shadowOf(settings).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void showsTheAccountAndItsRowsOpenTheirScreens() throws Exception {
		State state = StandIn.start();
		TerminallistResult.Terminal terminal = Watches.signedInWithWatch(state);
		// The login name is read from AppConfig and shown with its label, as the next assertion
		// expects.
		new AppConfig().setUsername("13800000001");
		// The nickname lives on the server account data, so it appears only after a reply; hence
		// the wait on the nickname view.
		Watches.account.data.addProperty("name", "小明爸爸");
		AppSettingActivity_ settings = open(terminal);
		assertEquals("登录账号 13800000001", ((TextView) settings.findViewById(R.id.username_tv)).getText().toString());
		TextView nickname = (TextView) settings.findViewById(R.id.user_nickname_tv);
		StandIn.waitFor(() -> nickname.getText().toString().equals("小明爸爸"));

		settings.findViewById(R.id.userinfo_rl).performClick();
		Intent userInfo = shadowOf(settings).getNextStartedActivity();
		assertEquals(UserInfoActivity_.class.getName(), userInfo.getComponent().getClassName());
		// The user-info screen gets the same watch as a parcelable "terminal" extra, compared here
		// by userterminalid.
		assertEquals(terminal.userterminalid, ((TerminallistResult.Terminal) userInfo.getParcelableExtra("terminal")).userterminalid);
		assertEquals(NotifycationSettingActivity.class.getName(), next(settings, R.id.notification_rl));
		assertEquals(OfflineMapActivity.class.getName(), next(settings, R.id.offline_map_rl));
		assertEquals(ShareAppActivity.class.getName(), next(settings, R.id.scan_download_rl));
		assertEquals(HelpActivity_.class.getName(), next(settings, R.id.help_rl));
		assertEquals(AboutActivity.class.getName(), next(settings, R.id.about_rl));
		settings.findViewById(R.id.alter_password_rl).performClick();
		// The password row starts its screen for a result, with request code 100.
		assertEquals(100, shadowOf(settings).getNextStartedActivityForResult().requestCode);

		// a changed password sends the user back through the start ("1") and closes the screen
		Listener listener = new Listener();
		// The listener is registered only around the result, so it records just the message that
		// this result causes.
		EventBus.getDefault().register(listener);
		// Result code 1 is the code AlterPasswordActivity returns after a successful change.
		shadowOf(settings).receiveResult(new Intent(settings, AlterPasswordActivity.class), 1, null);
		EventBus.getDefault().unregister(listener);
		assertEquals(List.of("1"), listener.messages);
		assertTrue(settings.isFinishing());
	}

	@Test
	public void checkingForUpdatesOffersTheNewerVersionAndDownloadsIt() throws Exception {
		State state = StandIn.start();
		TerminallistResult.Terminal terminal = Watches.signedInWithWatch(state);
		// With no storage mounted, the click is refused at once with the check_sdcard toast.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		AppSettingActivity_ settings = open(terminal);
		settings.findViewById(R.id.check_update_rl).performClick();
		assertEquals(settings.getString(R.string.check_sdcard), ShadowToast.getTextOfLatestToast());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		settings.findViewById(R.id.check_update_rl).performClick();
		// With no offer in the server state, the progress hides and the latest-version toast is
		// shown.
		StandIn.waitFor(() -> !settings.isProgressShowing());
		assertEquals("您已升级到最新版本", ShadowToast.getTextOfLatestToast());

		JsonObject offer = new JsonObject();
		offer.addProperty("ver", "1.6.0");
		offer.addProperty("version", 15090);
		offer.addProperty("time", "2026-12-01");
		offer.addProperty("size", "6815744");
		offer.addProperty("content", "修复若干问题");
		offer.addProperty("url", "http://127.0.0.1/kids-1.6.0.apk");
		offer.addProperty("primary", "0");
		// Stored under "newapp", so the next check finds an offer, and its "ver" of 1.6.0 appears
		// at the end of the dialog's version text.
		state.offers.put("newapp", offer);
		settings.findViewById(R.id.check_update_rl).performClick();
		StandIn.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(((TextView) dialog.findViewById(R.id.app_version_tv)).getText().toString().endsWith("1.6.0"));
		// A single ACTION_UP event on the confirm button is enough to start the download service,
		// as the next assertions show.
		dialog.findViewById(R.id.sureBtn).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(DownloadAppIntentService.class.getName(), download.getComponent().getClassName());
		assertEquals("http://127.0.0.1/kids-1.6.0.apk", download.getStringExtra("url"));
	}

	@Test
	public void loggingOutStopsPushesAndMainReturnsToLogin() throws Exception {
		// Starts from an empty MemoryCache before MainActivity reads it.
		MemoryCache.clear();
		State state = StandIn.start();
		State.Account account = state.addAccount("13800000001", "secret", "86");
		// The followed watch is named Xiaoming through its follower info.
		state.follow(state.addWatch("20001", "860000000000001"), account).info.addProperty("name", "Xiaoming");
		AppConfig config = new AppConfig();
		config.setUsername(account.username);
		config.setPassword(account.password);
		// The initialising service gets a ResultReceiver under "RECEIVER"; Started.runService is
		// called next, before MainActivity is built.
		RuntimeEnvironment.getApplication().startService(new Intent(RuntimeEnvironment.getApplication(), InitContextIntentService.class)
				.putExtra("RECEIVER", new ResultReceiver(null)));
		Started.runService();
		ActivityController<MainActivity_> main = Robolectric.buildActivity(MainActivity_.class).setup();
		// Idles the main looper for 500 ms so work MainActivity has scheduled can run before the
		// settings icon is clicked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		// Kept so the server's pushcid can later be compared with the client id the app held
		// before logout.
		String pushClient = config.getPushClientId();
		main.get().findViewById(R.id.settings_iv).performClick();
		// Opened from the intent MainActivity started, as a user reaching settings from the main
		// screen would.
		AppSettingActivity_ settings = Robolectric.buildActivity(AppSettingActivity_.class, shadowOf(main.get()).getNextStartedActivity()).setup().get();

		settings.findViewById(R.id.exit_account).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Logging out finishes the settings screen, starts LoginActivity and finishes MainActivity
		// too.
		assertTrue(settings.isFinishing());
		assertEquals(LoginActivity.class.getName(), Started.activity());
		assertTrue(main.get().isFinishing());
		// The server side changes asynchronously; pushstatus "2" with the app's own client id is
		// what logout leaves on the account.
		StandIn.waitFor(() -> account.data.has("pushstatus") && account.data.get("pushstatus").getAsString().equals("2"));
		assertEquals(pushClient, account.data.get("pushcid").getAsString());
		main.destroy();
	}
}
