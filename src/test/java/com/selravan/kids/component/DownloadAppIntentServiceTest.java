/*
 * Serves a 20000-byte file from a local HttpServer on a free port and runs
 * DownloadAppIntentService synchronously with that url. It checks that the file landed in
 * AppPaths.tempDir with identical bytes, that an activity was started for an APK install, and that
 * notification 8899 shows the click-to-install text.
 */
package com.selravan.kids.component;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.selravan.kids.R;
import com.selravan.kids.paths.AppPaths;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadAppIntentServiceTest {

	@Test
	public void theNewVersionIsDownloadedAndOfferedForInstall() throws Exception {
		byte[] apk = new byte[20000];
		// Each byte is its index cast to byte, so values cycle through 0..127 and then -128..-1,
		// and a truncated or reordered download fails the array comparison.
		for (int i = 0; i < apk.length; i++) {
			apk[i] = (byte) i;
		}
		// the host the update offer's url names
		HttpServer host = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		host.createContext("/kids.apk", exchange -> {
			// The content length is sent up front, so the client receives exactly apk.length
			// bytes.
			exchange.sendResponseHeaders(200, apk.length);
			OutputStream out = exchange.getResponseBody();
			out.write(apk);
			out.close();
		});
		host.start();
		try {
			Context context = RuntimeEnvironment.getApplication();
			// The temp directory is created before the service runs, so the output file can be
			// opened inside it.
			new File(AppPaths.tempDir).mkdirs();
			Intent intent = new Intent(context, DownloadAppIntentService.class);
			intent.putExtra("url", "http://127.0.0.1:" + host.getAddress().getPort() + "/kids.apk");
			Robolectric.buildIntentService(DownloadAppIntentService.class, intent).create().handleIntent();

			assertArrayEquals(apk, Files.readAllBytes(new File(AppPaths.tempDir, "kids.apk").toPath()));
			Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			assertEquals("application/vnd.android.package-archive", install.getType());
			NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			Notification note = shadowOf(manager).getNotification(8899);
			// The notification uses a custom RemoteViews layout, so it is inflated with apply to
			// read its text view.
			TextView text = note.contentView.apply(context, null).findViewById(R.id.notification_tv);
			assertEquals(context.getString(R.string.click_to_setup), text.getText().toString());
		} finally {
			// Stopping with zero delay inside finally frees the port even when an assertion fails.
			host.stop(0);
		}
	}
}
