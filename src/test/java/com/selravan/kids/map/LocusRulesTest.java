package com.selravan.kids.map;

import android.os.Looper;
import android.os.Message;

import com.selravan.kids.base.ActivityHandler;
import com.selravan.kids.network.socket.response.LocusResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Subscriber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LocusRulesTest {
	private final List<Object> posted = new ArrayList<>();

	private static LocusResult.Data point(int latE6, int lngE6) {
		LocusResult.Data data = new LocusResult.Data();
		data.googleLat = latE6;
		data.googleLng = lngE6;
		return data;
	}

	/** A, B (east of A), C (north of B), D (north of C), linked as loading a track links them. */
	private static List<LocusResult.Data> track() {
		List<LocusResult.Data> list = new ArrayList<>(Arrays.asList(point(39900000, 116300000),
				point(39900000, 116310000), point(39910000, 116310000), point(39920000, 116310000)));
		final boolean[] completed = {false};
		new LocusOnSubscribe(list).call(new Subscriber<List<LocusResult.Data>>() {
			public void onCompleted() {
				completed[0] = true;
			}

			public void onError(Throwable e) {
			}

			public void onNext(List<LocusResult.Data> data) {
			}
		});
		assertTrue(completed[0]);
		return list;
	}

	private ActivityHandler recorder() {
		return new ActivityHandler(null) {
			@Override
			public void handleMessage(Message msg) {
				posted.add(msg.what == 0 ? msg.obj : "end");
			}
		};
	}

	private List<Object> drain() {
		shadowOf(Looper.getMainLooper()).idle();
		List<Object> result = new ArrayList<>(posted);
		posted.clear();
		return result;
	}

	@Test
	public void loadingATrackLinksItsPointsAndTheirSegments() {
		List<LocusResult.Data> t = track();
		assertEquals(39.91, t.get(2).latlng.latitude, 1e-9);
		assertEquals(116.31, t.get(2).latlng.longitude, 1e-9);
		assertNull(t.get(0).pre);
		assertSame(t.get(1), t.get(0).next);
		assertSame(t.get(2), t.get(3).pre);
		assertNull(t.get(3).next);
		// each point after the first holds the way it came by; a point's rotation heads to the next
		assertNull(t.get(0).polylinePoints);
		assertEquals(Arrays.asList(t.get(0).latlng, t.get(1).latlng), t.get(1).polylinePoints);
		assertEquals(90, t.get(0).rotate, 0.1);
		assertEquals(0, t.get(1).rotate, 0.1);
		assertEquals(361, t.get(3).rotate, 0);
	}

	@Test
	public void thePlayerStepsForwardBackwardAndToTheEnd() {
		List<LocusResult.Data> t = track();
		LocusPlayer player = new LocusPlayer(recorder(), t.get(0));
		// forward from A to C, A included: A, B, C; the next step is D, then nothing
		player.playRange(t.get(0), t.get(2), true, false, true);
		assertEquals(Arrays.asList(t.get(0), t.get(1), t.get(2)), drain());
		player.playNext();
		player.playNext();
		assertEquals(Arrays.asList(t.get(3)), drain());
		// backward from D to B, B included: D, C, B; a step back from B shows A, then nothing
		player.playRange(t.get(3), t.get(1), false, true, false);
		assertEquals(Arrays.asList(t.get(3), t.get(2), t.get(1)), drain());
		player.seekTo(t.get(3));
		player.seekTo(t.get(3));
		assertEquals(Arrays.asList(t.get(0)), drain());
		// backward without the end point: D, C and the player stands on C
		player.playRange(t.get(3), t.get(1), false, false, false);
		assertEquals(Arrays.asList(t.get(3), t.get(2)), drain());
		player.playNext();
		assertEquals(Arrays.asList(t.get(2)), drain());
	}

	@Test
	public void aRunPlaysEveryPointThenEnds() throws Exception {
		List<LocusResult.Data> t = track();
		LocusPlayer player = new LocusPlayer(recorder(), t.get(1));
		player.run();
		assertEquals(Arrays.asList(t.get(1), t.get(2), t.get(3), "end"), drain());
		// once run has ended, resume tells the caller to start again
		assertTrue(!player.resume());
	}
}
