/*
 * Animator listener that hides its view when the animation ends. The start, repeat and cancel
 * callbacks do nothing, and because Android calls onAnimationEnd after a cancel too, a cancelled
 * hide still ends hidden.
 */
package com.selravan.kids.activities;

import android.animation.Animator;
import android.view.View;

class HideViewAnimatorListener implements Animator.AnimatorListener {
    final SetTerminalInfoActivity activity;
    final View view;

    HideViewAnimatorListener(SetTerminalInfoActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // INVISIBLE keeps the view's layout space, so the neighbouring views do not shift.
        view.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }
}
