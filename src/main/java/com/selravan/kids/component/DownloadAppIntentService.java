/*
 * Downloads the file named by the "url" extra into AppPaths.tempDir while showing progress in a
 * custom-layout notification, then opens the file as an Android package to install.
 * showDownloadNotification sets the notification and manager fields, and updateProgress and
 * attachContentIntent reuse them, so it must run first. Every update reposts under the same id, so
 * each one replaces the last. An IOException cancels the notification, while a non-OK response
 * leaves it showing with no progress.
 */
package com.selravan.kids.component;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.selravan.kids.R;
import com.selravan.kids.paths.AppPaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadAppIntentService extends IntentService {

	private Notification notification;
	private NotificationManager notificationManager;

	public DownloadAppIntentService() {
		super("DownloadAppIntentService");
	}

	private void showDownloadNotification() {
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		RemoteViews layout = new RemoteViews(getPackageName(), R.layout.notification_progress);
		// Auto-cancel makes a tap on the finished notification dismiss it.
		notification = new NotificationCompat.Builder(this).setAutoCancel(true).setContent(layout)
				.setTicker(getString(R.string.downloading)).setSmallIcon(R.drawable.ic_launcher).build();
		notificationManager.notify(8899, notification);
	}

	private void updateProgress(long progress) {
		// The bar's maximum is 100, so progress is taken as a percentage. At exactly 100 the text
		// switches to the tap-to-install message.
		notification.contentView.setProgressBar(R.id.notification_progress, 100, (int) progress, false);
		if (progress == 100) {
			notification.contentView.setTextViewText(R.id.notification_tv, getString(R.string.click_to_setup));
		} else {
			notification.contentView.setTextViewText(R.id.notification_tv, getString(R.string.downloading_progress)
					+ progress + "%");
		}
		notificationManager.notify(8899, notification);
	}

	private void attachContentIntent(Intent intent) {
		// Tapping the notification re-sends the install intent. FLAG_UPDATE_CURRENT makes an
		// existing PendingIntent with request code 0 take the new intent's data.
		notification.contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		notificationManager.notify(8899, notification);
	}

	private void installApk(String path) {
		Uri uri = Uri.fromFile(new File(path));
		Intent install = new Intent(Intent.ACTION_VIEW);
		install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		install.setDataAndType(uri, "application/vnd.android.package-archive");
		attachContentIntent(install);
		startActivity(install);
	}

	@Override
	protected void onHandleIntent(Intent intent) {

		String url = intent.getStringExtra("url");
		showDownloadNotification();

		HttpURLConnection urlConn = null;
		try {
			urlConn = (HttpURLConnection) new URL(url).openConnection();
			urlConn.setConnectTimeout(15000);
			if (urlConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				// The name keeps the leading slash of the last URL segment, so a URL ending in
				// "/app.apk" is saved as tempDir + "/app.apk", and an earlier file with that name
				// is overwritten.
				String path = AppPaths.tempDir + url.substring(url.lastIndexOf("/"));
				InputStream is = urlConn.getInputStream();
				FileOutputStream fos = null;
				try {
				fos = new FileOutputStream(path);

				int len = 0;
				int length = 0;
				int size = 0;
				byte[] buffer = new byte[1024 * 4];
				// This is -1 when the server sends no length, and the total > 0 check below then
				// skips all intermediate updates.
				int total = urlConn.getContentLength();
				while ((len = is.read(buffer)) != -1) {
					fos.write(buffer, 0, len);
					length += len;
					size += 1;
					// refresh the notification every 200 chunks
					if (size % 200 == 0 && total > 0) {
						// The cast to long before multiplying keeps length * 100 from overflowing
						// int on files over about 21 MB. For example, 1,500,000 bytes of 3,000,000
						// gives 50.
						updateProgress((long) length * 100 / total);
					}
				}
				} finally {
					// The input stream is closed even if closing the file throws.
					try {
						if (fos != null) {
							fos.close();
						}
					} finally {
						is.close();
					}
				}

				updateProgress(100);
				installApk(path);
			}
		} catch (IOException e) {
			e.printStackTrace();
			notificationManager.cancel(8899);
		} finally {
			if (urlConn != null) {
				urlConn.disconnect();
			}
		}

	}
}
