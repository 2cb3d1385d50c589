/*
 * Checks that streamExchange keeps going while a ReplyBuffer has text pending. Each onText call
 * queues another heartbeat until three replies have arrived.
 */
package com.net.io;

import com.selravan.kids.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ReplyBufferTest {

	@Test
	public void theExchangeGoesOnOneSocketWhileEachReplyAsksForAnother() throws Exception {
		State.Account account = StandIn.start().addAccount("13800000003", "pw", "86");
		final String heartbeat = "{\"cmd\":\"heartbeat\",\"userid\":\"" + account.userid + "\",\"userkey\":\"" + account.userkey + "\"}";
		final List<String> replies = new ArrayList<String>();
		// The initializer block queues the first heartbeat, so isPending is already true before
		// the exchange starts.
		ReplyBuffer buffer = new ReplyBuffer() {
			{
				setText(heartbeat);
			}

			@Override
			protected void onText(String value) {
				replies.add(value);
				if (replies.size() < 3) {
					setText(heartbeat);
				}
			}
		};
		assertTrue(buffer.isPending());
		SocketQueueFactory.createNetwork(RuntimeEnvironment.getApplication()).streamExchange(buffer);
		// streamExchange is expected to return only after the third reply, once onText stops
		// calling setText and the buffer is no longer pending.
		assertEquals(3, replies.size());
		assertEquals("{\"code\":0,\"desc\":\"\",\"result\":\"OK\"}", replies.get(2));
		assertFalse(buffer.isPending());
	}
}
