/*
 * Checks that AvatarRenderer.getAvatarPath falls back to the default boy or girl icon path by
 * gender for terminal T1, whose StepCache config has an imei. The fallback holds both when user U1
 * has no icon path saved and when the saved path names a file that does not exist.
 */
package com.selravan.kids.view;

import android.content.Context;

import com.selravan.kids.cache.AppConfig;
import com.selravan.kids.cache.StepCache;
import com.selravan.kids.cache.TerminalInfoCache;
import com.selravan.kids.network.socket.response.TerminalConfigResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** The watch's avatar: gender 1 (boy, as the screens show it) and 2 (girl) pick their default icons. */
@RunWith(RobolectricTestRunner.class)
public class AvatarRendererTest {

	@Test
	public void eachGenderGetsItsOwnDefaultIconWhenNoneOrAMissingOneIsSaved() {
		Context context = RuntimeEnvironment.getApplication();
		TerminalConfigResult.Data config = new TerminalConfigResult.Data();
		config.imei = "860000000000001";
		// The config with an imei is saved for T1 before any lookup.
		new StepCache("T1").setTerminalConfig(config);
		assertEquals(AppConfig.defaultBoyIconPath(context), AvatarRenderer.getAvatarPath(context, "T1", "U1", 1));
		assertEquals(AppConfig.defaultGirlIconPath(context), AvatarRenderer.getAvatarPath(context, "T1", "U1", 2));
		// The test never creates this file, so the saved path points to nothing.
		new TerminalInfoCache("U1").setIconPath(context.getFilesDir() + "/gone.png");
		assertEquals(AppConfig.defaultBoyIconPath(context), AvatarRenderer.getAvatarPath(context, "T1", "U1", 1));
		assertEquals(AppConfig.defaultGirlIconPath(context), AvatarRenderer.getAvatarPath(context, "T1", "U1", 2));
	}
}
