/*
 * Robolectric tests for the about screen. They check the version text, the links to the agreement
 * and feedback screens, and the hidden version page that opens on a quick burst of taps on the big
 * icon. Each activity is built with setup(), so it is created, started and resumed before any view
 * is touched.
 */
package com.selravan.kids.activities;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selravan.kids.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
	/**
	 * The explicit intent names AboutActivity itself, as a launch from elsewhere in the app would.
	 */
	private static AboutActivity open() {
		return Robolectric.buildActivity(AboutActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), AboutActivity.class)).setup().get();
	}

	@Test
	public void showsTheVersionAndOpensTheAgreementAndTheFeedback() {
		AboutActivity activity = open();
		assertEquals("版本：1.5.8.0", ((TextView) activity.findViewById(R.id.version_tv)).getText().toString());
		activity.findViewById(R.id.about_agreement_layout).performClick();
		// getNextStartedActivity removes the intent it returns, so the later feedback check sees
		// only the intent started after it.
		Intent agreement = shadowOf(activity).getNextStartedActivity();
		assertEquals(AgreementActivity.class.getName(), agreement.getComponent().getClassName());
		// The agreement screen is built from the intent the about screen started, so the check
		// covers the URL its WebView loads from that launch.
		AgreementActivity page = Robolectric.buildActivity(AgreementActivity.class, agreement).setup().get();
		assertEquals("file:///android_asset/agreement.html", shadowOf((WebView) page.findViewById(R.id.agreement_webview)).getLastLoadedUrl());
		activity.findViewById(R.id.about_suggestionfeedback_layout).performClick();
		assertEquals(FeedbackActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void onlyFiveTapsWithinASecondShowTheVersionPage() {
		AboutActivity activity = open();
		// Moves the looper clock ten seconds on, so the first taps fall well after the activity
		// started.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		for (int i = 0; i < 4; i++) {
			activity.findViewById(R.id.big_icon_iv).performClick();
		}
		// Four taps are one short of the five needed, so no popup may exist yet.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
		// two seconds on, those four are too old to count with new taps until five new ones come
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		for (int i = 0; i < 4; i++) {
			activity.findViewById(R.id.big_icon_iv).performClick();
			// This is checked after each tap, so neither these new taps nor the four older ones
			// may add up to five.
			assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
		}
		// The fifth tap inside the second opens the popup, whose WebView loads the version
		// description page.
		activity.findViewById(R.id.big_icon_iv).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertEquals(true, popup.isShowing());
		WebView page = (WebView) popup.getContentView().findViewById(R.id.agreement_webview);
		assertEquals("file:///android_asset/VsersionDesc.html", shadowOf(page).getLastLoadedUrl());
	}
}
