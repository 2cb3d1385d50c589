/*
 * Cubic ease-out that returns (input-1)^3 + 1, so 0 maps to 0, 0.5 to 0.875 and 1 to 1.
 */
package com.selravan.kids.view;

import android.view.animation.Interpolator;

final class EaseOutInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float input) {
        --input;
        return input * input * input + 1f;
    }
}
