package com.selravan.kids.view.wheelview;

import android.app.Activity;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {
	private final List<String> changes = new ArrayList<>();

	private WheelView wheel(int min, int max, boolean cyclic, int current) {
		WheelView wheel = new WheelView(Robolectric.buildActivity(Activity.class).setup().get());
		wheel.setAdapter(new NumericWheelAdapter(min, max));
		wheel.setCyclic(cyclic);
		wheel.setCurrentItem(current);
		wheel.setTextSize(20, 3); // items 40 px high
		wheel.addChangingListener((w, oldValue, newValue) -> changes.add(oldValue + ">" + newValue));
		return wheel;
	}

	/** Drags the finger by dy pixels in one move and lifts it a second later (no fling). */
	private static void drag(WheelView wheel, int dy) {
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 100, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 100 + dy, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 10, 100 + dy, 0));
	}

	@Test
	public void draggingTurnsACyclicWheelAndWrapsPastTheLastItem() {
		WheelView wheel = wheel(0, 59, true, 58);
		drag(wheel, -30); // more than half an item up: the next item comes to the middle
		drag(wheel, -40);
		assertEquals(0, wheel.getCurrentItem());
		drag(wheel, 15); // less than half an item: no change
		wheel.setCurrentItem(-1);
		assertEquals(59, wheel.getCurrentItem());
		assertEquals(List.of("58>59", "59>0", "0>59"), changes);
	}

	@Test
	public void aNonCyclicWheelStopsAtItsEndsAndAShorterAdapterKeepsTheItemInRange() {
		WheelView wheel = wheel(1, 31, false, 29);
		drag(wheel, -200);
		assertEquals(30, wheel.getCurrentItem());
		wheel.setCurrentItem(31);
		assertEquals(30, wheel.getCurrentItem());
		wheel.setAdapter(new NumericWheelAdapter(1, 28)); // day 31 becomes day 28
		assertEquals(27, wheel.getCurrentItem());
		assertEquals(List.of("29>30", "30>27"), changes);
	}
}
