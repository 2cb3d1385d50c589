package com.selravan.kids.view.wheelview;

/**
 * Items of a WheelView: the integers minValue..maxValue, item index 0 being minValue.
 */
public class NumericWheelAdapter {
    private final int minValue;
    private final int maxValue;

    public NumericWheelAdapter(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    int getItemsCount() {
        return maxValue - minValue + 1;
    }

    /** The text of item index, or null outside 0..count-1. */
    String getItem(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        return Integer.toString(minValue + index);
    }

    /** The longest item text, used to measure the wheel's width. */
    String getLongestItem() {
        String a = Integer.toString(minValue);
        String b = Integer.toString(maxValue);
        return a.length() >= b.length() ? a : b;
    }
}
