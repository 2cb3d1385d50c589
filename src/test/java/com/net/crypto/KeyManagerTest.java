/*
 * Tests key handling on the login path. login() sends one LoginParams socket request through
 * RequestHolder, waits until the listener stores a reply, and returns either the LoginResult or
 * the VolleyError. Between calls the tests change the State from StandIn.start(), clearing its
 * keys or shortening keyLifetime, and read state.keys.size() to count the keys fetched.
 */
package com.net.crypto;

import com.android.volley.VolleyError;
import com.selravan.kids.StandIn;
import com.selravan.kids.network.NetworkListener;
import com.selravan.kids.network.SocketRequest;
import com.selravan.kids.network.socket.request.LoginParams;
import com.selravan.kids.network.socket.response.LoginResult;
import com.selravan.kids.presenter.RequestHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class KeyManagerTest {
	private Object reply;

	private Object login() throws Exception {
		// Reset so waitFor reacts only to this request's reply.
		reply = null;
		new RequestHolder().enqueueSocket(new SocketRequest(new LoginParams("13800000002", "pw", null), new NetworkListener<LoginResult>() {
			@Override
			public void onSuccess(LoginResult data) {
				reply = data;
			}

			@Override
			public void onError(VolleyError error) {
				reply = error;
			}
		}));
		StandIn.waitFor(() -> reply != null);
		return reply;
	}

	@Test
	public void aForgottenKeyFailsOnceThenANewOneIsFetched() throws Exception {
		State state = StandIn.start();
		state.addAccount("13800000002", "pw", "86");
		login();
		// Drops every key in the state, so the client's stored key becomes unknown: the next login
		// is expected to fail once and the following one to succeed with a single new key.
		state.keys.clear();
		assertTrue(login() instanceof VolleyError);
		assertEquals(0, ((LoginResult) login()).code);
		assertEquals(1, state.keys.size());
	}

	@Test
	public void aKeyWithLessThanFiveMinutesLeftIsReplacedBeforeTheNextRequest() throws Exception {
		State state = StandIn.start();
		state.addAccount("13800000002", "pw", "86");
		state.keyLifetime = 60 * 1000L;
		state.keys.clear();
		login();
		login();
		// the key from the failed request's recovery and the one after it: both short-lived
		int shortLived = state.keys.size();
		// With a one-day lifetime the three logins should add exactly one key: the first replaces
		// the short-lived key and the next two reuse it.
		state.keyLifetime = 24 * 3600 * 1000L;
		login();
		login();
		login();
		assertEquals(shortLived + 1, state.keys.size());
	}
}
