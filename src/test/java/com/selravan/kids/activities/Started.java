package com.selravan.kids.activities;

import android.app.IntentService;
import android.content.Intent;

import com.selravan.kids.StandIn;
import com.selravan.kids.component.InitContextIntentService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

import static org.robolectric.Shadows.shadowOf;

/** What the app started, followed as Android would: services run, activities opened. */
class Started {

	/** Runs the init service the app starts next (as its worker thread would), then the main looper. */
	static void runService() throws Exception {
		Intent[] next = new Intent[1];
		StandIn.waitFor(() -> {
			Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
			if (intent != null && intent.getComponent().getClassName().equals(InitContextIntentService.class.getName())) {
				next[0] = intent;
			}
			return next[0] != null;
		});
		Intent intent = next[0];
		IntentService service = Robolectric.buildIntentService(InitContextIntentService.class, intent).create().get();
		Method handle = IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
		handle.setAccessible(true);
		handle.invoke(service, intent);
		StandIn.waitFor(() -> true);
	}

	/** The class name of the activity the app started last, or null. */
	static String activity() {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return intent == null ? null : intent.getComponent().getClassName();
	}
}
