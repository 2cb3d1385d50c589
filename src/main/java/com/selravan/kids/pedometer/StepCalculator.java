/*
 * Estimates distance from height and steps, and calories from height, weight and steps.
 */
package com.selravan.kids.pedometer;

public class StepCalculator {
	/**
	 * Example for a mid-range height of 160: 1000 steps give (1000 × 160 × 11 / 28 + 160 / 7) /
	 * 100000 ≈ 0.629.
	 */
	public static float calcDistance(float height, int steps) {
		float distance = 0;
		// 小于1.54米
		if (height < 154) {
			distance = ((steps * height * 16 / 42) + (height / 7)) / 100000;
		} else if (height > 174) {
			// 大于1.74米
			distance = ((steps * height * 17 / 42) + (height / 7)) / 100000;
		} else {
			// 中等身材
			distance = ((steps * height * 11 / 28) + (height / 7)) / 100000;
		}
		return distance;
	}

	/**
	 * Zero steps give 0, and a result of 0 or less is raised to 0.1. Example: 170, 30 and 2000
	 * steps give 98.6 + 15.9 + 80 − 135 ≈ 59.5 before truncation to one decimal.
	 */
	public static float calcCalories(int height, int weight, int stepcount) {
		if (stepcount == 0) {
			return 0;
		}
		float calories = (float) ((int) ((0.58f * height + weight * .53f
				+ stepcount * .04f - 135) * 10)) / 10;
		if (calories <= 0) {
			return .1f;
		} else {
			return calories;
		}
	}
}
