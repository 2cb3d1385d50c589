/*
 * Disables amapButton while baiduButton is held down and enables it again on release.
 */
package com.selravan.kids.view.dialog;

import android.view.MotionEvent;
import android.view.View;

class BaiduTouchListener implements View.OnTouchListener {
    final NaviAppDialog dialog;

    BaiduTouchListener(NaviAppDialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Keep the other button from being pressed at the same time
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            
            
            dialog.amapButton.setEnabled(false);
        }else if(event.getAction() == MotionEvent.ACTION_UP){
            dialog.amapButton.setEnabled(true);
        }
        // Returning false lets the button's default touch handling go on, so BaiduClickListener
        // still receives the click.
        return false;
    }
}
