package com.selravan.kids.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.selravan.kids.R;
import com.selravan.kids.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import server.State;
import weather.WeatherApi;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (not part of the test suite): starts the stand-in server and the app
 * from its launcher, walks the first start (splash, guide, login with an account made on the
 * stand-in, main) and prints what each screen shows; pictures go to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FirstStart {
	/**
	 * Incremented in show before use, so the first picture is "1-SplashActivity_.png" and the
	 * numbers follow the order of screens.
	 */
	private int screen;

	@Test
	public void walk() throws Exception {
		State state = StandIn.start();
		State.Account account = state.addAccount("13800000001", "secret", null);
		state.follow(state.addWatch("t1", "860000000000001"), account).info.addProperty("name", "Anna");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		WeatherApi weather = new WeatherApi(0).start();
		System.setProperty("kids.weather.host", weather.url());
		System.out.println("stand-in server on 127.0.0.1:11645 and :11647, weather at " + weather.url()
				+ "; account 13800000001 / secret with one watch");

		Activity splash = Robolectric.buildActivity(SplashActivity_.class).setup().get();
		show(splash);
		GuideActivity_ guide = (GuideActivity_) next();
		// Moves through guide pages 1, 2 and 3 one after another, ending on page 3 before the
		// agreement box is ticked.
		for (int page = 1; page < 4; page++) {
			guide.viewPager.setCurrentItem(page);
		}
		((CheckBox) guide.findViewById(R.id.agreement_cb)).setChecked(true);
		show(guide);
		guide.findViewById(R.id.guide_over_btn).performClick();

		Activity login = next();
		((EditText) login.findViewById(R.id.username_et)).setText("13800000001");
		((EditText) login.findViewById(R.id.password_et)).setText("secret");
		show(login);
		login.findViewById(R.id.login_btn).performClick();
		Started.runService();
		Activity main = next();
		// The main screen is captured only after its city text has been filled in.
		StandIn.waitFor(() -> ((TextView) main.findViewById(R.id.city_tv)).getText().length() > 0);
		show(main);
		weather.close();
	}

	/** Opens the activity the app started last, as Android would. */
	private Activity next() throws Exception {
		// Lets two seconds of main-looper time pass so delayed starts, such as the splash moving
		// on, have run. getNextStartedActivity returns null if nothing was started, which makes
		// the next line fail.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		@SuppressWarnings("unchecked")
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private void show(Activity activity) throws Exception {
		StandIn.waitFor(() -> true);
		// Half a second of looper time lets the screen lay out and draw before capture.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500)); // lets the screen lay out and draw
		View root = activity.getWindow().getDecorView();
		System.out.println("== screen " + (++screen) + ": " + activity.getClass().getSimpleName());
		print(root);
		File dir = new File("target/screens");
		dir.mkdirs();
		File file = new File(dir, screen + "-" + activity.getClass().getSimpleName() + ".png");
		// The bitmap takes the decor view's laid-out size; a zero width or height makes
		// createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality value 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("   picture: " + file);
	}

	/**
	 * Walks the view tree depth-first and skips any view that is not VISIBLE together with its
	 * whole subtree. Each TextView, including buttons and edit fields, prints its text or else its
	 * hint in parentheses; when the text is empty and the hint is null the result is "(null)",
	 * which is not printed.
	 */
	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			String shown = text.getText().length() > 0 ? text.getText().toString() : "(" + text.getHint() + ")";
			if (!"(null)".equals(shown)) {
				System.out.println("   " + view.getClass().getSimpleName() + ": " + shown);
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i));
			}
		}
	}
}
