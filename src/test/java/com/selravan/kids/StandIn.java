package com.selravan.kids;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.concurrent.Callable;

import server.ServiceApi;
import server.State;
import server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The backend stand-in for tests: started once per JVM on the app's ports on loopback, with a
 * fresh state for each test; the app finds it through files/server_config, and its HTTP
 * serviceapi (on a free port) through the settings kids.serviceapi and kids.serviceapi.source.
 */
public class StandIn {
	private static State state;
	private static StubServer socket, files;
	private static ServiceApi serviceApi;

	public static synchronized State start() throws IOException {
		if (socket == null) {
			state = new State();
			socket = new StubServer(11645, true, state).start();
			files = new StubServer(11647, false, state).start();
			serviceApi = new ServiceApi(0, state).start();
		}
		state.reset();
		System.setProperty("kids.server.host", "127.0.0.1");
		System.setProperty("kids.serviceapi", serviceApi.url());
		System.setProperty("kids.serviceapi.source", serviceApi.url());
		Context context = RuntimeEnvironment.getApplication();
		FileWriter writer = new FileWriter(new File(context.getFilesDir(), "server_config"));
		writer.write("127.0.0.1\n11645");
		writer.close();
		return state;
	}

	/** Runs the main looper until the condition holds, at most ten seconds. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
}
