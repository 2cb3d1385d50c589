package com.net.io;

import com.selravan.kids.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import server.State;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ServerConfigStoreTest {

	@Test
	public void everyFifthTimeoutAsksTheBuiltInServerForTheAddressAndStoresIt() throws Exception {
		State state = StandIn.start();
		state.serviceHost = "localhost";
		File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "moved_config");
		FileWriter writer = new FileWriter(file);
		writer.write("127.0.0.1\n1");
		writer.close();

		ServerConfigStore store = new ServerConfigStore(file.getPath());
		for (int i = 0; i < 4; i++) {
			store.tick();
		}
		assertEquals(1, store.getAddress().port);
		// The first four ticks leave the file's port in place, so only this fifth tick changes the
		// address.
		store.tick();
		assertEquals("localhost", store.getAddress().host);
		assertEquals(11645, store.getAddress().port);
		assertEquals("localhost\n11645", new String(Files.readAllBytes(file.toPath())));
	}

	@Test
	public void aMissingOrBrokenFileGivesTheBuiltInAddress() throws Exception {
		StandIn.start();
		File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "broken_config");
		assertEquals(11645, new ServerConfigStore(file.getPath()).getAddress().port);
		FileWriter writer = new FileWriter(file);
		writer.write("127.0.0.2\nnot a port");
		writer.close();
		assertEquals("127.0.0.1", new ServerConfigStore(file.getPath()).getAddress().host);
	}
}
