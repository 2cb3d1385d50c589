/*
 * Tapping a region row finishes ChooseCountryActivity with result code 10001 and returns the
 * region's name and dialling code as "name" and "number".
 */
package com.selravan.kids.activities;

import android.content.Intent;

import com.selravan.kids.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChooseCountryActivityTest {

	@Test
	public void aRegionRowReturnsItsNameAndDiallingCode() {
		ChooseCountryActivity activity = Robolectric.buildActivity(ChooseCountryActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ChooseCountryActivity.class)).setup().get();
		activity.findViewById(R.id.hk_rl).performClick();
		ShadowActivity shadow = shadowOf(activity);
		assertTrue(activity.isFinishing());
		assertEquals(10001, shadow.getResultCode());
		assertEquals("香港", shadow.getResultIntent().getStringExtra("name"));
		assertEquals("+852", shadow.getResultIntent().getStringExtra("number"));
	}
}
