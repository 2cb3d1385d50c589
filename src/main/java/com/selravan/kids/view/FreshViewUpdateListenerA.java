/*
 * Stores each animation frame's Float value in FreshView.animatedValue and invalidates the view so
 * the next draw uses it. The animator must yield Float values.
 */
package com.selravan.kids.view;

import android.animation.ValueAnimator;

class FreshViewUpdateListenerA implements ValueAnimator.AnimatorUpdateListener {
    final FreshView view;
    FreshViewUpdateListenerA(FreshView freshView) {
        this.view = freshView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        this.view.animatedValue = ((Float)animator.getAnimatedValue()).floatValue();
        this.view.invalidate();
    }
}
