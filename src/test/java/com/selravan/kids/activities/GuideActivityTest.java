package com.selravan.kids.activities;

import android.view.View;
import android.widget.CheckBox;

import com.selravan.kids.R;
import com.selravan.kids.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

	@Test
	public void thePagesEndInTheAgreementThenLogin() throws Exception {
		StandIn.start();
		GuideActivity_ guide = Robolectric.buildActivity(GuideActivity_.class).setup().get();
		assertEquals(4, guide.viewPager.getAdapter().getCount());
		View over = guide.findViewById(R.id.guide_over_btn);
		assertEquals(View.GONE, over.getVisibility());
		assertTrue(guide.pointGroup.getChildAt(0).isEnabled());

		guide.viewPager.setCurrentItem(3);
		assertEquals(View.VISIBLE, over.getVisibility());
		assertEquals(View.VISIBLE, guide.findViewById(R.id.agreement_ll).getVisibility());
		assertFalse(guide.pointGroup.getChildAt(0).isEnabled());
		assertTrue(guide.pointGroup.getChildAt(3).isEnabled());

		over.performClick();
		assertEquals(guide.getString(R.string.choose_agreement), ShadowToast.getTextOfLatestToast());
		assertNull(Started.activity());
		((CheckBox) guide.findViewById(R.id.agreement_cb)).setChecked(true);
		over.performClick();
		assertEquals(LoginActivity.class.getName(), Started.activity());
		assertTrue(guide.isFinishing());
	}
}
