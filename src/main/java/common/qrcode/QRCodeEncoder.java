/*
 * Turns a string into a QR code bitmap by encoding it to a ZXing bit matrix and copying each set
 * module into a pixel array.
 */
package common.qrcode;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

/**
 * Draws a 300x300 QR code: black modules, the rest transparent.
 */
public class QRCodeEncoder {
	public static Bitmap encode(String content) throws WriterException {
		BitMatrix bitMatrix = new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, 300, 300);
		int width = bitMatrix.getWidth();
		int height = bitMatrix.getHeight();
		// Java fills the array with 0, which as ARGB is fully transparent, so only set modules
		// need writing; the index y * width + x walks the pixels row by row.
		int[] colors = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				if (bitMatrix.get(x, y)) {
					colors[y * width + x] = 0xFF000000;
				}
			}
		}
		// ARGB_8888 keeps the alpha channel, so the unset pixels stay transparent.
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(colors, 0, width, 0, 0, width, height);
		return bitmap;
	}
}
