/*
 * Sends a login through RequestHolder's socket queue to the running server and stores whichever
 * callback fires in reply. A correct password must yield code 0 with the account's id and key, and
 * a wrong one a nonzero code. The server State also shows that a key was issued for the exchange.
 */
package com.selravan.kids.network;

import com.android.volley.VolleyError;
import com.selravan.kids.StandIn;
import com.selravan.kids.network.socket.request.LoginParams;
import com.selravan.kids.network.socket.response.LoginResult;
import com.selravan.kids.presenter.RequestHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

@RunWith(RobolectricTestRunner.class)
public class SocketRequestTest {
	/**
	 * Holds the LoginResult or the VolleyError; login waits until it is non-null, and each test
	 * starts with a new instance, so it starts as null.
	 */
	private Object reply;

	private void login(String password) throws Exception {
		// The third LoginParams argument is null here, while the test account was created with
		// "86".
		new RequestHolder().enqueueSocket(new SocketRequest(new LoginParams("13800000001", password, null), new NetworkListener<LoginResult>() {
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
	}

	@Test
	public void loginGoesThroughTheApplicationQueueToTheServer() throws Exception {
		State state = StandIn.start();
		State.Account account = state.addAccount("13800000001", "secret", "86");
		login("secret");
		// the request went encrypted, under a key handed out by the server
		assertFalse(state.keys.isEmpty());
		LoginResult result = (LoginResult) reply;
		assertEquals(0, result.code);
		assertEquals(account.userid, result.result.userid);
		assertEquals(account.userkey, result.result.userkey);
	}

	@Test
	public void aWrongPasswordIsRefused() throws Exception {
		StandIn.start().addAccount("13800000001", "secret", "86");
		// A refused login still arrives through onSuccess, with a nonzero code; an onError here
		// would make the cast throw.
		login("wrong");
		assertNotEquals(0, ((LoginResult) reply).code);
	}
}
