/*
 * Checks two WebView screens by the last URL their WebView was asked to load. The help screen
 * loads a bundled asset page, while the discovery screen builds its URL from the kids.discovery
 * address and the role type in AppConfig. Both close on the title bar's back arrow.
 */
package com.selravan.kids.activities;

import android.content.Intent;
import android.webkit.WebView;

import com.selravan.kids.R;
import com.selravan.kids.StandIn;
import com.selravan.kids.cache.AppConfig;
import com.selravan.kids.network.socket.response.TerminallistResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
	@Test
	public void helpShowsTheBundledPageAndBackClosesIt() {
		HelpActivity_ help = Robolectric.buildActivity(HelpActivity_.class,
				new Intent(RuntimeEnvironment.getApplication(), HelpActivity_.class)).setup().get();
		assertEquals("file:///android_asset/help.html", shadowOf((WebView) help.findViewById(R.id.webview)).getLastLoadedUrl());
		help.findViewById(R.id.title_bar_left_iv).performClick();
		assertTrue(help.isFinishing());
	}

	@Test
	public void discoveryLoadsItsPageFromTheSetAddressByTheWatchesKind() throws Exception {
		// The base address is set before the screen is built, since the URL is made as the screen
		// starts.
		System.setProperty("kids.discovery", "http://127.0.0.1:8080");
		TerminallistResult.Terminal terminal = Watches.signedInWithWatch(StandIn.start());
		// A role type ending in 0 leads to the book category page with the children's name
		// parameter.
		new AppConfig().setRoleType("1000000000000000");
		DiscoveryActivity_ page = Robolectric.buildActivity(DiscoveryActivity_.class, Watches.open(DiscoveryActivity_.class, terminal)).setup().get();
		assertEquals("http://127.0.0.1:8080/book/category/6?name=少儿天地&referer=YOUR_REFERER_ID",
				shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
		new AppConfig().setRoleType("1000000000000001"); // a code for the elderly
		// The role type is read when the screen starts, so a new screen is built after changing
		// it.
		page = Robolectric.buildActivity(DiscoveryActivity_.class, Watches.open(DiscoveryActivity_.class, terminal)).setup().get();
		assertEquals("http://127.0.0.1:8080/aged?referer=YOUR_REFERER_ID",
				shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
		page.findViewById(R.id.title_bar_left_iv).performClick();
		assertTrue(page.isFinishing());
	}
}
