// Stand-in for Facebook's Fresco image library: the app only calls initialize; images are shown
// by the SimpleDraweeView stand-in itself.
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

public class Fresco {
	private static Context context;

	public static void initialize(Context context) {
		Fresco.context = context.getApplicationContext();
	}

	public static boolean hasBeenInitialized() {
		return context != null;
	}
}
