/*
 * Tests where the splash screen goes next and when. A first launch goes to the guide at once.
 * Later launches go to login after the minimum splash time, or to the main screen once the init
 * service has logged in a stored account. Credentials saved under an old preferences layout are
 * carried over, and a pending update dialog holds navigation until it is closed. Started runs the
 * init service by hand and reports the activity that was started.
 */
package com.selravan.kids.activities;

import android.app.Dialog;
import android.os.Environment;
import android.view.MotionEvent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selravan.kids.R;
import com.selravan.kids.StandIn;
import com.selravan.kids.cache.AppConfig;
import com.selravan.kids.cache.MemoryCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.time.Duration;

import common.util.AppForegroundChecker;
import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
	private State state;

	@Before
	public void setUp() throws Exception {
		// Clears cached data from earlier tests, then starts fresh server state.
		MemoryCache.clear();
		state = StandIn.start();
		// Marks external storage as mounted, so the splash does not take the path for storage
		// being unavailable.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	private SplashActivity_ launch() {
		return Robolectric.buildActivity(SplashActivity_.class).setup().get();
	}

	@Test
	public void theFirstLaunchOpensTheGuideAndLaterOnesLogin() throws Exception {
		// With launch count still zero, this counts as the first launch: the splash finishes at
		// once and opens the guide.
		SplashActivity_ splash = launch();
		assertTrue(splash.isFinishing());
		assertEquals(GuideActivity_.class.getName(), Started.activity());

		// no account stored: login after the splash time (the splash's animation runs the clock)
		splash = launch();
		// Advances the looper clock by one second so the splash's minimum time runs out.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(LoginActivity.class.getName(), Started.activity());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void aStoredAccountIsLoggedInBeforeMainOpens() throws Exception {
		State.Account account = state.addAccount("13800000010", "secret", null);
		state.follow(state.addWatch("t10", "860000000000010"), account);
		// A launch count of 1 skips the guide; the stale "old key" must be replaced by the key the
		// server issues on login.
		new AppConfig().setLaunchCount(1);
		AppConfig config = new AppConfig();
		config.setUsername("13800000010");
		config.setPassword("secret");
		config.setUserKey("old key");
		SplashActivity_ splash = launch();
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
		// the minimum splash time is over, but the login is not done yet
		assertNull(Started.activity());
		Started.runService();
		// The init service's login stores the server's current key for the account.
		assertEquals(account.userkey, new AppConfig().getUserKey());
		assertEquals(MainActivity_.class.getName(), Started.activity());
		assertTrue(splash.isFinishing());
		// The splash also stores the screen width for later screens.
		assertEquals(AppForegroundChecker.getScreenWidth(splash), new AppConfig().getScreenWidth());
	}

	@Test
	public void anOldVersionsSavedLoginIsCarriedOver() throws Exception {
		state.addAccount("13800000011", "secret", null);
		// Credentials written to the "config" preferences with showguide false are taken over as a
		// stored login.
		RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).edit()
				.putBoolean("showguide", false).putString("username", "13800000011").putString("password", "secret").apply();
		SplashActivity_ splash = launch();
		Started.runService();
		assertEquals(MainActivity_.class.getName(), Started.activity());
		assertTrue(splash.isFinishing());
		assertEquals(state.account("13800000011").userkey, new AppConfig().getUserKey());
		// later launches take the ordinary way: no guide
		assertEquals(1, new AppConfig().getLaunchCount());
	}

	@Test
	public void aNewerVersionShowsTheUpdateDialogWhichHoldsNavigation() throws Exception {
		JsonObject offer = new JsonObject();
		// An offer registered under "newapp" makes the splash show the update dialog.
		offer.addProperty("version", 15090);
		offer.addProperty("ver", "1.5.9");
		offer.addProperty("size", "2048");
		offer.addProperty("time", "2026-12-01");
		offer.addProperty("content", "fixes");
		offer.addProperty("url", "http://127.0.0.1/kids.apk");
		offer.addProperty("primary", "0");
		state.offers.put("newapp", offer);
		new AppConfig().setLaunchCount(1);
		SplashActivity_ splash = launch();
		// The dialog appears only after the version check returns.
		StandIn.waitFor(() -> ShadowDialog.getLatestDialog() != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(splash.getString(R.string.version_prefix) + "1.5.9",
				((TextView) dialog.findViewById(R.id.app_version_tv)).getText().toString());

		// Two seconds is past the minimum splash time, yet nothing is started while the dialog is
		// open.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertNull(Started.activity());
		// Cancel reacts to an ACTION_UP alone; after it the splash goes on to login.
		dialog.findViewById(R.id.cancelBtn).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		StandIn.waitFor(() -> true);
		assertEquals(LoginActivity.class.getName(), Started.activity());
	}
}
