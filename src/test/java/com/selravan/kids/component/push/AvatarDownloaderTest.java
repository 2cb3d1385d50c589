package com.selravan.kids.component.push;

import com.google.gson.JsonObject;
import com.selravan.kids.SignedIn;
import com.selravan.kids.cache.AppConfig;
import com.selravan.kids.cache.TerminalInfoCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AvatarDownloaderTest {

	@Test
	public void theWatchPictureSetEarlierIsFetchedAtSignIn() throws Exception {
		byte[] picture = "\u0089PNG picture".getBytes("ISO-8859-1");
		SignedIn user = new SignedIn(watch -> {
			JsonObject avatar = new JsonObject();
			avatar.addProperty("userterminalid", watch.followers.get(0).userterminalid);
			avatar.addProperty("picture", Base64.getEncoder().encodeToString(picture));
			watch.list("avatar").add(avatar);
		});
		String path = new TerminalInfoCache(user.terminal.userterminalid).getNickname();
		assertArrayEquals(picture, Files.readAllBytes(new File(path).toPath()));
	}

	@Test
	public void withoutAPictureTheDefaultIconIsKept() throws Exception {
		SignedIn user = new SignedIn();
		assertEquals(AppConfig.defaultIconPath(RuntimeEnvironment.getApplication()),
				new TerminalInfoCache(user.terminal.userterminalid).getNickname());
	}
}
