package com.selravan.kids.view.dialog;

import android.view.MotionEvent;
import android.view.View;

// Referenced classes of package com.selravan.kids.view.dialog:
//            InputDialog

class DismissTouchListener implements android.view.View.OnTouchListener {
    /**
     * On release this dismisses first, then reports onCancel to the InputDialog listener.
     */
    final InputDialog dialog;

    DismissTouchListener(InputDialog inputdialog) {
        dialog = inputdialog;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
        // 1 is ACTION_UP, so this runs once per tap.
        if (motionevent.getAction() == 1) {
            dialog.dismiss();
            dialog.listener.onCancel();
        }
        return false;
    }
}
