/*
 * Walks ChooseCityActivity_ by tapping rows by their shown name. A province with a city list opens
 * that list, and a city then returns both names with RESULT_OK. A place with no city list returns
 * at once with only a province. Back, either from the key or from the title bar, leaves a city
 * list for the provinces, and a further back finishes the screen with RESULT_CANCELED.
 */
package com.selravan.kids.activities;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.TextView;

import com.selravan.kids.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChooseCityActivityTest {

	private static ChooseCityActivity_ open() {
		return Robolectric.buildActivity(ChooseCityActivity_.class,
				new Intent(RuntimeEnvironment.getApplication(), ChooseCityActivity_.class)).setup().get();
	}

	/** Taps the row showing the name, as the user does. */
	private static void tap(ChooseCityActivity_ activity, String name) {
		// The list is measured and laid out at 480 by 4000, and the looper is idled, so the
		// adapter's rows exist as children before they are searched.
		RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
		list.measure(0, 0);
		list.layout(0, 0, 480, 4000);
		ShadowLooper.idleMainLooper();
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView row = (TextView) list.getChildAt(i).findViewById(R.id.city_name_tv);
			if (row.getText().toString().equals(name)) {
				list.getChildAt(i).performClick();
				return;
			}
		}
		// Fails the test when no laid-out row shows the name.
		throw new AssertionError("no row " + name);
	}

	@Test
	public void aProvinceThenACityIsReturned() {
		ChooseCityActivity_ activity = open();
		tap(activity, "广东");
		// A province with cities only switches the list to those cities; the screen stays open.
		assertFalse(activity.isFinishing());
		tap(activity, "深圳");
		ShadowActivity shadow = shadowOf(activity);
		assertEquals(ChooseCityActivity.RESULT_OK, shadow.getResultCode());
		assertEquals("广东", shadow.getResultIntent().getStringExtra("province"));
		assertEquals("深圳", shadow.getResultIntent().getStringExtra("city"));
	}

	@Test
	public void aCityWithoutListReturnsAtOnceAndBackLeadsToTheProvinces() {
		ChooseCityActivity_ activity = open();
		// This place has no city list, so the screen returns at once with the province set and no
		// city extra.
		tap(activity, "上海");
		assertEquals("上海", shadowOf(activity).getResultIntent().getStringExtra("province"));
		assertNull(shadowOf(activity).getResultIntent().getStringExtra("city"));

		activity = open();
		tap(activity, "浙江");
		// The back key on a city list returns to the provinces instead of finishing.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(activity.isFinishing());
		tap(activity, "福建");
		// The first title-bar back leaves the city list; the second one finishes the screen with
		// RESULT_CANCELED.
		activity.findViewById(R.id.title_bar_left_iv).performClick();
		activity.findViewById(R.id.title_bar_left_iv).performClick();
		assertTrue(activity.isFinishing());
		assertEquals(ChooseCityActivity.RESULT_CANCELED, shadowOf(activity).getResultCode());
	}
}
