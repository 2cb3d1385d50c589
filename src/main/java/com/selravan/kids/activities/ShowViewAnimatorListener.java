/*
 * Animator listener that makes its view VISIBLE when the animation ends. The other callbacks do
 * nothing.
 */
package com.selravan.kids.activities;

import android.animation.Animator;
import android.view.View;

class ShowViewAnimatorListener implements Animator.AnimatorListener {
    final SetTerminalInfoActivity activity;
    final View view;

    ShowViewAnimatorListener(SetTerminalInfoActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Android calls onAnimationEnd after a cancel too, so even a cancelled show leaves the
        // view visible.
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }
}
