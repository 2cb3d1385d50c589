package common.util;

import android.content.Context;

/**
 * Converts dp to pixels with the display density, and picks the wheel text size for a screen
 * width.
 */
public class DensityUtil {

	/**
	 * Rounds to the nearest pixel: 30dp at density 1.5 gives 45.
	 */
	public static int dpToPx(Context context, float dp) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (dp * density + 0.5f);
	}

	/**
	 * Text size for the wheel pickers, in steps by screen width in pixels: 480 gives 24, 720
	 * gives 30.
	 */
	public static int getFontSize(int screenWidth) {
		if (screenWidth <= 240) {
			return 10;
		} else if (screenWidth <= 320) {
			return 14;
		} else if (screenWidth <= 480) {
			return 24;
		} else if (screenWidth <= 540) {
			return 26;
		} else if (screenWidth <= 800) {
			return 30;
		}
		return 35;
	}
}
