/*
 * Robolectric tests that drive the generated GuideActivity_ through its pages and its update
 * offer, each test first calling StandIn.start() and then reading results from views, toasts,
 * dialogs and started intents. The first test walks to the last page, where the finish button and
 * agreement row appear, and checks that leaving for login waits on the agreement box. The second
 * puts a "newapp" offer into the returned state before the activity is built and follows the
 * update dialog to the download service it starts.
 */
package com.selravan.kids.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

import com.selravan.kids.R;
import com.google.gson.JsonObject;
import com.selravan.kids.StandIn;
import com.selravan.kids.component.DownloadAppIntentService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

	@Test
	public void thePagesEndInTheAgreementThenLogin() throws Exception {
		StandIn.start();
		GuideActivity_ guide = Robolectric.buildActivity(GuideActivity_.class).setup().get();
		// There are four guide pages, so index 3 is the last one, and the finish button and
		// agreement row are expected only there.
		assertEquals(4, guide.viewPager.getAdapter().getCount());
		View over = guide.findViewById(R.id.guide_over_btn);
		assertEquals(View.GONE, over.getVisibility());
		// The enabled dot marks the current page: dot 0 on the first page, dot 3 after moving to
		// the last.
		assertTrue(guide.pointGroup.getChildAt(0).isEnabled());

		guide.viewPager.setCurrentItem(3);
		assertEquals(View.VISIBLE, over.getVisibility());
		assertEquals(View.VISIBLE, guide.findViewById(R.id.agreement_ll).getVisibility());
		assertFalse(guide.pointGroup.getChildAt(0).isEnabled());
		assertTrue(guide.pointGroup.getChildAt(3).isEnabled());

		// With the agreement box unticked, the click must only show the choose_agreement toast and
		// start nothing, which Started.activity() reports as null.
		over.performClick();
		assertEquals(guide.getString(R.string.choose_agreement), ShadowToast.getTextOfLatestToast());
		assertNull(Started.activity());
		((CheckBox) guide.findViewById(R.id.agreement_cb)).setChecked(true);
		over.performClick();
		assertEquals(LoginActivity.class.getName(), Started.activity());
		assertTrue(guide.isFinishing());
	}

	@Test
	public void aNewerVersionCanBeDownloadedFromTheGuide() throws Exception {
		JsonObject offer = new JsonObject();
		offer.addProperty("version", 15090);
		offer.addProperty("ver", "1.5.9");
		offer.addProperty("size", "2048");
		offer.addProperty("content", "fixes");
		offer.addProperty("url", "http://127.0.0.1/kids-1.5.9.apk");
		offer.addProperty("primary", "1");
		// The offer goes in before the activity is built so the check made on startup finds it,
		// and mounted external storage is set up alongside it for the download.
		StandIn.start().offers.put("newapp", offer);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.buildActivity(GuideActivity_.class).setup();
		// The dialog appears asynchronously, so the test polls for it rather than reading it
		// straight after setup.
		StandIn.waitFor(() -> ShadowDialog.getLatestDialog() != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// a mandatory update can't be ignored
		assertFalse(dialog.findViewById(R.id.cancelBtn).isEnabled());
		// A raw ACTION_UP event is dispatched instead of performClick, so the button's own touch
		// handling is what runs; the started service's url extra must equal the offer's url.
		dialog.findViewById(R.id.sureBtn).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(DownloadAppIntentService.class.getName(), download.getComponent().getClassName());
		assertEquals("http://127.0.0.1/kids-1.5.9.apk", download.getStringExtra("url"));
	}
}
