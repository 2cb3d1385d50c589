/*
 * Checks that SilencePresenter shows the main screen's silence icon only while the selected watch
 * has an open silence period for today. Watch 20001 has one. Watch 20002 has a closed period for
 * today and an open one for the other days, so selecting it hides the icon.
 */
package com.selravan.kids.silence;

import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.selravan.kids.R;
import com.selravan.kids.StandIn;
import com.selravan.kids.activities.Watches;
import com.selravan.kids.base.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import common.util.DefaultWeek;
import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class SilencePresenterTest {

	/**
	 * Each period spans 00:00 to 23:59, so only isopen and the week value decide. The id is "s"
	 * plus the list size before adding (s0, s1), keeping ids distinct. The icon's silence count is
	 * set to the new size.
	 */
	private static void silence(State.Watch watch, int isopen, int week) {
		JsonObject silence = new JsonObject();
		silence.addProperty("silenceid", "s" + watch.list("silence").size());
		silence.addProperty("begintime", "00:00");
		silence.addProperty("endtime", "23:59");
		silence.addProperty("isopen", isopen);
		silence.addProperty("week", week);
		watch.list("silence").add(silence);
		watch.icon.addProperty("silence", watch.list("silence").size());
	}

	@Test
	public void theIconShowsWhileTheSelectedWatchIsInAnOpenSilenceTimeOfToday() throws Exception {
		State state = StandIn.start();
		Watches.signedInWithWatch(state);
		State.Watch silent = Watches.watch;
		State.Watch other = state.addWatch("20002", "860000000000002");
		state.follow(other, Watches.account);
		silence(silent, 1, DefaultWeek.get());
		silence(other, 0, DefaultWeek.get()); // switched off
		// With 127 holding all seven day bits, subtracting today's value leaves every other day.
		silence(other, 1, 127 - DefaultWeek.get()); // every day but today

		BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
		ImageView icon = (ImageView) activity.getLayoutInflater().inflate(R.layout.activity_main, null).findViewById(R.id.silence_iv);
		SilencePresenter presenter = new SilencePresenter(activity);
		presenter.bindIcon(icon);
		presenter.onTerminalSelected("20001");
		// Before start nothing has been fetched, so even the silent watch's icon stays INVISIBLE.
		assertEquals(View.INVISIBLE, icon.getVisibility());
		presenter.start();
		StandIn.waitFor(() -> icon.getVisibility() == View.VISIBLE);
		assertNotNull(icon.getDrawable()); // the main screen's icon shows a picture
		// Switching to 20002 hides the icon at once, with no wait.
		presenter.onTerminalSelected("20002");
		assertEquals(View.INVISIBLE, icon.getVisibility());
		presenter.stop();
	}
}
