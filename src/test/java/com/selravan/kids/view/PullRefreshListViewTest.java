/*
 * Drives PullRefreshListView with made-up touch sequences and checks the header. A short pull
 * leaves the header hidden. A long pull calls onConfirm once and shows the refreshing header, and
 * a second pull during a refresh is ignored. onRefreshComplete hides the header and sets the tips
 * and last-updated texts.
 */
package com.selravan.kids.view;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.selravan.kids.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PullRefreshListViewTest {
	private int refreshes;

	/**
	 * A down at y 5, one move to 5 + dy and an up at the same spot, then the main looper runs so
	 * work the view posted is done before the checks.
	 */
	private static void pull(PullRefreshListView list, int dy) {
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 5, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 5 + dy, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 5 + dy, 0));
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void aFullPullRefreshesAndTheEndCallHidesTheHeader() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PullRefreshListView list = new PullRefreshListView(activity);
		list.setCanRefresh(true);
		list.setPullRefreshListener(new ActionListener() {
			@Override
			public void onConfirm() {
				refreshes++;
			}

			@Override
			public void onCancel() {
			}
		});
		list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new String[] {"a", "b"}));
		activity.setContentView(list);
		// Idle the looper so layout has run before the header is looked up.
		ShadowLooper.idleMainLooper();
		TextView tips = (TextView) list.findViewById(R.id.head_tipsTextView);
		// The header row is the grandparent of the tips text view.
		View header = (View) tips.getParent().getParent();
		// The resting top padding; hiding and showing the header is checked through this padding,
		// not visibility.
		int hidden = header.getPaddingTop();
		// the header is row 0, before the adapter's items
		assertEquals(3, list.getCount());
		assertEquals(header, list.getChildAt(0));

		pull(list, 10); // too short: the header closes again
		assertEquals(0, refreshes);
		assertEquals(hidden, header.getPaddingTop());

		pull(list, 2000);
		assertEquals(1, refreshes);
		// Padding 0 means the header is fully shown during the refresh.
		assertEquals(0, header.getPaddingTop());
		assertEquals("正在刷新...", tips.getText().toString());
		pull(list, 2000); // no second refresh while one runs
		assertEquals(1, refreshes);

		// Ending the refresh returns the padding to its resting value and shows the given
		// last-updated text.
		list.onRefreshComplete("最近更新: 10:00");
		assertEquals(hidden, header.getPaddingTop());
		assertEquals("下拉刷新", tips.getText().toString());
		assertEquals("最近更新: 10:00",
				((TextView) list.findViewById(R.id.head_lastUpdatedTextView)).getText().toString());
	}
}
