/*
 * Checks that bringing a screen back after a long absence starts HeartService. The screen is
 * stopped and four minutes of looper time pass; on resume, the next started service must be
 * HeartService. The test then runs that service and waits for HeartService.lastHeartTime to
 * change.
 */
package com.selravan.kids.component;

import android.content.Intent;

import com.selravan.kids.SignedIn;
import com.selravan.kids.StandIn;
import com.selravan.kids.base.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HeartServiceTest {

	@Test
	public void aScreenBackAfterThreeMinutesRestartsTheHeartbeat() throws Exception {
		// Constructed only for what its constructor sets up; the instance is not kept.
		new SignedIn();
		ActivityController<BaseActivity> screen = Robolectric.buildActivity(BaseActivity.class).setup();
		screen.pause().stop();
		// Four minutes is longer than the three-minute gap the test name refers to.
		ShadowLooper.idleMainLooper(4, TimeUnit.MINUTES);
		// The value is captured after the idle, so only a heartbeat made after the resume can
		// change it.
		long before = HeartService.lastHeartTime;
		screen.restart().start().resume();
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(HeartService.class.getName(), started.getComponent().getClassName());
		ServiceController<HeartService> service = Robolectric.buildService(HeartService.class, started).create().startCommand(0, 1);
		// the server answered the heartbeat the service sent while the screen is visible
		StandIn.waitFor(() -> HeartService.lastHeartTime != before);
		// Destroying the service stops it before the next test runs.
		service.destroy();
	}
}
