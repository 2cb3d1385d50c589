/*
 * Checks that the share screen turns the server's download offer into a QR code that decodes back
 * to the same URL. With no offer, the screen shows an in-progress text and no image. open() waits
 * for the name text to be filled, which happens in both cases.
 */
package com.selravan.kids.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.selravan.kids.R;
import com.selravan.kids.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ShareAppActivityTest {
	/**
	 * Waits on app_name_tv because the screen fills it only after the server's offer has been
	 * answered.
	 */
	private static ShareAppActivity open() throws Exception {
		ShareAppActivity activity = Robolectric.buildActivity(ShareAppActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ShareAppActivity.class)).setup().get();
		StandIn.waitFor(() -> ((TextView) activity.findViewById(R.id.app_name_tv)).length() > 0);
		return activity;
	}

	@Test
	public void theServersDownloadLinkIsShownAsAQrCode() throws Exception {
		State state = StandIn.start();
		JsonObject download = new JsonObject();
		download.addProperty("url", "http://127.0.0.1/kids.apk");
		// Registers the download link as a server offer before the screen asks for it.
		state.offers.put("download", download);
		ShareAppActivity activity = open();
		assertEquals(activity.getString(R.string.app_name), ((TextView) activity.findViewById(R.id.app_name_tv)).getText().toString());
		Bitmap code = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.qrcode_iv)).getDrawable()).getBitmap();
		int[] pixels = new int[code.getWidth() * code.getHeight()];
		code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
		for (int i = 0; i < pixels.length; i++) {
			// RGBLuminanceSource reads only the colour channels, so a transparent 0 would count as
			// black, like the code's dark modules; turning it opaque white restores the contrast.
			pixels[i] = pixels[i] == 0 ? 0xFFFFFFFF : pixels[i]; // transparent shows the white page
		}
		// HybridBinarizer turns the pixels into black and white for QRCodeReader to decode.
		BinaryBitmap scanned = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)));
		assertEquals("http://127.0.0.1/kids.apk", new QRCodeReader().decode(scanned).getText());
	}

	@Test
	public void withoutALinkTheScreenSaysItIsComing() throws Exception {
		StandIn.start();
		ShareAppActivity activity = open();
		assertEquals(activity.getString(R.string.in_progress), ((TextView) activity.findViewById(R.id.app_name_tv)).getText().toString());
		// Without a link no code is drawn, so the image view has no drawable.
		assertNull(((ImageView) activity.findViewById(R.id.qrcode_iv)).getDrawable());
	}
}
