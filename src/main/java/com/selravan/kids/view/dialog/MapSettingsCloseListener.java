/*
 * Closes the map settings dialog on a tap, with an animation when its radio group exists and at
 * once otherwise.
 */
package com.selravan.kids.view.dialog;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

class MapSettingsCloseListener implements View.OnClickListener {
    final MapSettingsDialog dialog;

    MapSettingsCloseListener(MapSettingsDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        if (dialog.radioGroup != null) {
            dialog.closeButton.setVisibility(View.INVISIBLE);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // Clearing the dim first lets the content behind show while the buttons shrink over
            // 400 ms; DismissAnimatorListener dismisses the dialog when the shrink ends.
            lp.dimAmount = 0;
            window.setAttributes(lp);
            dialog.radioGroup.animate().setDuration(400).scaleX(0).scaleY(0).setListener(new DismissAnimatorListener(this)).start();
        }else {
            dialog.dismiss();
        }
    }
}
