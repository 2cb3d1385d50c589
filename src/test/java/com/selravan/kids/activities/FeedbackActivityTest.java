package com.selravan.kids.activities;

import android.content.Intent;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;

import com.selravan.kids.R;
import com.selravan.kids.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
	/**
	 * Builds the activity from an explicit intent and runs its full setup, then idles the main
	 * looper so work posted during startup is done before the caller reads the list.
	 */
	private static FeedbackActivity open() {
		FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), FeedbackActivity.class)).setup().get();
		ShadowLooper.idleMainLooper();
		return activity;
	}

	/**
	 * Collects the text of each row's reply-content view in order, so the first entry is always
	 * the feedback_init_msg greeting and later entries are the conversation.
	 */
	private static List<String> bubbles(FeedbackActivity activity) {
		return AppSession.rowTexts((ListView) activity.findViewById(R.id.umeng_fb_reply_list), R.id.umeng_fb_reply_content);
	}

	@Test
	public void aSentMessageIsSyncedAndKeptAndDeveloperRepliesArriveOnAPull() throws Exception {
		AppSession.signIn(StandIn.start());
		String greeting = RuntimeEnvironment.getApplication().getString(R.string.feedback_init_msg);
		FeedbackActivity activity = open();
		EditText content = (EditText) activity.findViewById(R.id.umeng_fb_reply_content);
		// The surrounding spaces check trimming: the bubble must read "手表充不进电" and the field must
		// be emptied.
		content.setText("  手表充不进电 ");
		activity.findViewById(R.id.umeng_fb_send).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("", content.getText().toString());
		assertEquals(List.of(greeting, "手表充不进电"), bubbles(activity));
		File server = new File(RuntimeEnvironment.getApplication().getFilesDir(), "umeng_fb_server");
		assertTrue(new String(Files.readAllBytes(server.toPath()), "UTF-8").contains("手表充不进电"));

		// a pull with nothing new says so; the developer's answer then comes with the next pull
		ListView list = (ListView) activity.findViewById(R.id.umeng_fb_reply_list);
		// The first pull comes right after the send, so the server holds nothing newer and only
		// the toast changes.
		pull(list);
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_response), ShadowToast.getTextOfLatestToast());
		String held = new String(Files.readAllBytes(server.toPath()), "UTF-8");
		FileWriter writer = new FileWriter(server);
		// The stored text is a JSON array ending in ']'; dropping that last character and
		// appending ",{...}]" adds one reply with dev true. This relies on the array already
		// holding the sent message, since an empty "[]" would become "[,{...}]".
		writer.write(held.substring(0, held.length() - 1) + ",{\"id\":\"d1\",\"content\":\"请换一根充电线试试\",\"created_at\":1,\"dev\":true}]");
		writer.close();
		pull(list);
		assertEquals(List.of(greeting, "手表充不进电", "请换一根充电线试试"), bubbles(activity));

		// an empty message is not sent; the conversation is there when the screen opens again
		activity.findViewById(R.id.umeng_fb_send).performClick();
		// A fresh activity must rebuild the same three bubbles, which shows the earlier empty send
		// added nothing and the conversation outlived the first screen.
		activity.finish();
		assertEquals(List.of(greeting, "手表充不进电", "请换一根充电线试试"), bubbles(open()));
	}

	/**
	 * Simulates a pull-to-refresh drag at x 10 from y 5 down to y 2005, a 2000 px drag with event
	 * times 0, 10 and 20 ms. It then idles the looper so the fetch result and any toast arrive
	 * before returning.
	 */
	private static void pull(ListView list) {
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 5, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 2005, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 2005, 0));
		ShadowLooper.idleMainLooper();
	}
}
