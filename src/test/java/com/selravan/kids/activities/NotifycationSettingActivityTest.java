/*
 * Robolectric test of NotifycationSettingActivity checking that the alert mode in AppConfig
 * decides the checked radio button when the screen opens, and that a new choice is written back at
 * once.
 */
package com.selravan.kids.activities;

import android.content.Intent;
import android.widget.RadioGroup;

import com.selravan.kids.R;
import com.selravan.kids.cache.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class NotifycationSettingActivityTest {
	private static NotifycationSettingActivity open() {
		return Robolectric.buildActivity(NotifycationSettingActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), NotifycationSettingActivity.class)).setup().get();
	}

	@Test
	public void theChosenAlertModeIsWhatThePushWorkerReadsAndIsShownAgain() {
		// Mode "1" gives notify_radioBtn1, and a click on notify_radioBtn3 stores "3" before the
		// screen is left; a second open then shows radioBtn3 checked.
		new AppConfig().setNotifyMode("1");
		NotifycationSettingActivity activity = open();
		assertEquals(R.id.notify_radioBtn1, ((RadioGroup) activity.findViewById(R.id.notify_detail_group)).getCheckedRadioButtonId());
		activity.findViewById(R.id.notify_radioBtn3).performClick();
		assertEquals("3", new AppConfig().getNotifyMode());
		activity.findViewById(R.id.title_bar_left_iv).performClick();
		assertEquals(true, activity.isFinishing());
		assertEquals(R.id.notify_radioBtn3, ((RadioGroup) open().findViewById(R.id.notify_detail_group)).getCheckedRadioButtonId());
	}
}
