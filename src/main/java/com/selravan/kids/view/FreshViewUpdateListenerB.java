/*
 * Copies each Float frame value from the animator into FreshView.animatedValue, then invalidates
 * the view so it redraws with that value.
 */
package com.selravan.kids.view;

import android.animation.ValueAnimator;

class FreshViewUpdateListenerB implements ValueAnimator.AnimatorUpdateListener {
    final FreshView view;
    FreshViewUpdateListenerB(FreshView freshView) {
        this.view = freshView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        this.view.animatedValue = ((Float)animator.getAnimatedValue()).floatValue();
        this.view.invalidate();
    }
}
