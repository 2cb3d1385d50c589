/*
 * On release of its view, dismisses an InputDialog and then calls its listener's onCancel;
 * returning false lets the view handle the touch too.
 */
package com.selravan.kids.view.dialog;

import android.view.MotionEvent;
import android.view.View;

// Referenced classes of package com.selravan.kids.view.dialog:
//            InputDialog

class DismissTouchListener implements android.view.View.OnTouchListener {
    final InputDialog dialog;

    DismissTouchListener(InputDialog inputdialog) {
        dialog = inputdialog;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
        if (motionevent.getAction() == MotionEvent.ACTION_UP) {
            dialog.dismiss();
            dialog.listener.onCancel();
        }
        return false;
    }
}
