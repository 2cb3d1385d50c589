/*
 * Covers three screens opened directly with Robolectric: the alarm repeat-day list, the nickname
 * and phone form, and the two-page family settings help. Each test acts through clicks or the
 * pager. It then checks visibility, toasts and enabled states, or the result code and intent left
 * for the caller.
 */
package com.selravan.kids.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.selravan.kids.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The unique screens of the other version: the repeat-day picker, the nickname and phone step, the family settings help. */
@RunWith(RobolectricTestRunner.class)
public class OtherVersionScreensTest {

	@Test
	public void repetitionDayRowTogglesItsOwnCheckAndBackReturnsNothing() {
		// Built without extras, so every day starts unchecked.
		AlarmRepetitionActivity activity = Robolectric.setupActivity(AlarmRepetitionActivity.class);
		// A row click shows or hides only its own check image; Sunday stays invisible.
		activity.findViewById(R.id.monday_layout).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.monday_image).getVisibility());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.sunday_image).getVisibility());
		activity.findViewById(R.id.monday_layout).performClick();
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.monday_image).getVisibility());
		activity.findViewById(R.id.title_bar_left_iv).performClick();
		assertTrue(activity.isFinishing());
		// Back sets no result, so the caller gets RESULT_CANCELED.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
	}

	@Test
	public void baseInfoChecksNameAndPhoneThenReturnsThemWithTheImei() {
		// The IMEI comes only from the launching intent and is handed back unchanged in the
		// result.
		Intent intent = new Intent().putExtra("imei", "861234567890123");
		SetBaseInfoActivity activity = Robolectric.buildActivity(SetBaseInfoActivity.class, intent).setup().get();
		EditText name = (EditText) activity.findViewById(R.id.base_info_name);
		EditText phone = (EditText) activity.findViewById(R.id.base_info_phone);
		// A name of only spaces counts as empty and is refused before the phone is looked at.
		name.setText("  ");
		phone.setText("13800138000");
		activity.findViewById(R.id.commit_btn).performClick();
		assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
		name.setText("小明");
		// "+86 138" fails the phone format check; the name is valid by now, so this toast comes
		// from the phone check alone.
		phone.setText("+86 138");
		activity.findViewById(R.id.commit_btn).performClick();
		assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
		phone.setText("13800138000");
		activity.findViewById(R.id.commit_btn).performClick();
		// With both fields valid, RESULT_OK is set with name, phone and IMEI extras.
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		Intent data = shadowOf(activity).getResultIntent();
		assertEquals("小明", data.getStringExtra("name"));
		assertEquals("13800138000", data.getStringExtra("phone"));
		assertEquals("861234567890123", data.getStringExtra("imei"));
	}

	@Test
	public void familySettingHelpMovesItsDotWithThePageAndBackCloses() {
		FamilySettingHelpActivity activity = Robolectric.setupActivity(FamilySettingHelpActivity.class);
		ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
		ViewGroup dots = (ViewGroup) activity.findViewById(R.id.point_group);
		// Two pages with one dot each under point_group; the current page's dot is the enabled
		// one.
		assertEquals(2, pager.getAdapter().getCount());
		assertTrue(dots.getChildAt(0).isEnabled());
		// Changing the page moves the enabled state, so only the new page's dot stays enabled.
		pager.setCurrentItem(1);
		assertTrue(dots.getChildAt(1).isEnabled());
		assertTrue(!dots.getChildAt(0).isEnabled());
		activity.findViewById(R.id.title_bar_left_iv).performClick();
		assertTrue(activity.isFinishing());
	}
}
