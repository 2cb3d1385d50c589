/*
 * Runs InitContextIntentService's onHandleIntent directly, with stored credentials and a
 * ResultReceiver, against a server State prepared for each test. A successful login must leave the
 * user id and key in AppConfig, both watches in UserCache, follower info in TerminalInfoCache,
 * watch config in StepCache, and an avatar file or default icon path. A wrong password must report
 * 304 and store no user id.
 */
package com.selravan.kids.component;

import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.selravan.kids.StandIn;
import com.selravan.kids.cache.AppConfig;
import com.selravan.kids.cache.MemoryCache;
import com.selravan.kids.cache.StepCache;
import com.selravan.kids.cache.TerminalInfoCache;
import com.selravan.kids.cache.UserCache;
import com.selravan.kids.network.socket.response.TerminallistResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.List;

import server.State;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class InitContextIntentServiceTest {
	private State state;
	private int resultCode;

	@Before
	public void setUp() throws Exception {
		// Clears the in-memory cache so values left by an earlier test are not read back instead
		// of those just fetched.
		MemoryCache.clear();
		// Starts the server side and keeps its State so that each test can add accounts and
		// watches to it.
		state = StandIn.start();
	}

	private void run(String username, String password) {
		AppConfig config = new AppConfig();
		config.setUsername(username);
		config.setPassword(password);
		Intent intent = new Intent();
		// With a null handler, ResultReceiver calls onReceiveResult on the sending thread, so
		// resultCode is set by the time run returns.
		intent.putExtra("RECEIVER", new ResultReceiver(null) {
			@Override
			protected void onReceiveResult(int code, Bundle data) {
				resultCode = code;
			}
		});
		// onHandleIntent is called directly on the created service, which keeps all of the work on
		// the test thread.
		Robolectric.buildIntentService(InitContextIntentService.class, intent).create().get().onHandleIntent(intent);
	}

	@Test
	public void theStoredAccountIsLoggedInAndItsWatchesCached() throws Exception {
		State.Account account = state.addAccount("13800000007", "secret", null);
		State.Watch first = state.addWatch("t1", "860000000000001");
		State.Watch second = state.addWatch("t2", "860000000000002");
		// The first watch's follower gets an uploaded avatar of bytes 1, 2, 3. The second follower
		// has no avatar and gender 2, which must map to the default girl icon path checked below.
		State.Follower anna = state.follow(first, account);
		anna.info.addProperty("name", "Anna");
		JsonObject avatar = new JsonObject();
		avatar.addProperty("userterminalid", anna.userterminalid);
		avatar.addProperty("name", "anna.png");
		avatar.addProperty("png", Base64.getEncoder().encodeToString(new byte[] {1, 2, 3}));
		first.list("avatars").add(avatar);
		State.Follower follower = state.follow(second, account);
		follower.info.addProperty("name", "Ben");
		follower.info.addProperty("gender", 2);
		second.icon.addProperty("silence", 1);
		run("13800000007", "secret");

		assertEquals(200, resultCode);
		AppConfig config = new AppConfig();
		assertEquals(account.userid, config.getUserId());
		assertEquals(account.userkey, config.getUserKey());
		List<TerminallistResult.Terminal> terminals = new UserCache(account.userid).getTerminalList();
		assertEquals(2, terminals.size());
		// Index 1 is expected to be the second watch followed, so the list keeps the server's
		// order.
		assertEquals(follower.userterminalid, terminals.get(1).userterminalid);
		assertEquals("Ben", new TerminalInfoCache(follower.userterminalid).getTerminalInfo().name);
		assertEquals("860000000000002", new StepCache("t2").getTerminalConfig().imei);
		// avatars from port 11647: the one uploaded, else the default by gender
		assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(Paths.get(new TerminalInfoCache(anna.userterminalid).getIconPath())));
		assertEquals(AppConfig.defaultGirlIconPath(RuntimeEnvironment.getApplication()), new TerminalInfoCache(follower.userterminalid).getIconPath());
	}

	@Test
	public void aWrongPasswordEndsWithoutLogin() {
		state.addAccount("13800000008", "secret", null);
		run("13800000008", "wrong");
		assertEquals(304, resultCode);
		assertEquals(null, new AppConfig().getUserId());
	}
}
