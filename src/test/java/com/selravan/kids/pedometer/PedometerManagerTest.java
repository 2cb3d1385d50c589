/*
 * Checks that PedometerManager, given the signed-in watch's terminal, hands its view the watch's
 * latest step report of today and stores it in StepCache.
 */
package com.selravan.kids.pedometer;

import com.selravan.kids.StandIn;
import com.selravan.kids.activities.Watches;
import com.selravan.kids.cache.StepCache;
import com.selravan.kids.network.socket.response.TerminallistResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.Collections;

import server.State;
import server.StepCommands;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PedometerManagerTest {
	/**
	 * Volatile so the value written in the view callback is seen by the waitFor poll.
	 */
	private volatile String reported;

	@Test
	public void theMainScreenLearnsEachWatchsStepsOfToday() throws Exception {
		State state = StandIn.start();
		TerminallistResult.Terminal terminal = Watches.signedInWithWatch(state);
		// Yesterday's 9000 must be ignored, and of today's reports the later 1234 wins, not the
		// sum 30 + 1234 = 1264.
		StepCommands.report(Watches.watch, LocalDate.now().minusDays(1) + " 20:00:00", 9000);
		StepCommands.report(Watches.watch, LocalDate.now() + " 00:10:00", 30);
		StepCommands.report(Watches.watch, LocalDate.now() + " 00:40:00", 1234);
		PedometerManager manager = new PedometerManager();
		manager.attachView((steps, terminalId) -> reported = terminalId + ":" + steps);
		manager.setTerminals(Collections.singletonList(terminal));
		StandIn.waitFor(() -> reported != null);
		manager.stopSync();
		assertEquals(terminal.terminalid + ":1234", reported);
		assertEquals("1234", new StepCache(terminal.terminalid).getStepCount());
	}
}
