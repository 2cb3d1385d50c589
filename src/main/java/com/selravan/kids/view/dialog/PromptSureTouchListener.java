/*
 * Confirms a PromptDialog on release of its sure button: it calls the callback's onConfirm, then
 * dismisses. Returning false lets the button still process the touch.
 */
package com.selravan.kids.view.dialog;

import android.view.MotionEvent;
import android.view.View;

// Referenced classes of package com.selravan.kids.view.dialog:
//            PromptDialog

class PromptSureTouchListener implements android.view.View.OnTouchListener {
    final PromptDialog dialog;

    PromptSureTouchListener(PromptDialog promptdialog) {
        dialog = promptdialog;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
        if (motionevent.getAction() == MotionEvent.ACTION_UP) {
            dialog.callback.onConfirm();
            dialog.dismiss();
        }
        return false;
    }
}
