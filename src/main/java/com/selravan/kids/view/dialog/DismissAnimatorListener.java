/*
 * Closes the settings dialog once its shrink animation finishes, reaching the dialog through the
 * click listener that started the animation; the other three callbacks do nothing.
 */
package com.selravan.kids.view.dialog;

import android.animation.Animator;

class DismissAnimatorListener implements Animator.AnimatorListener {
    final MapSettingsCloseListener clickListener;

    DismissAnimatorListener(MapSettingsCloseListener clickListener) {
        this.clickListener = clickListener;
    }

    public void onAnimationCancel(Animator animation) {
    }

    public void onAnimationEnd(Animator animation) {
        clickListener.dialog.dismiss();
    }

    public void onAnimationRepeat(Animator animation) {
    }

    public void onAnimationStart(Animator animation) {
    }
}
