/*
 * Answers the dialog opened by a long press: confirming toggles between speaker and earpiece
 * output, and cancelling deletes the pressed message. It writes straight into the adapter's
 * fields, so attachPlayer must already have set voicePlayer and audioManager.
 */
package com.selravan.kids.chat;

import android.media.AudioManager;

class PlayModeListener implements ConfirmListener {


    final PlayLongClickListener parent;

    PlayModeListener(PlayLongClickListener playLongClickListener) {
        parent = playLongClickListener;

    }

    @Override
    public void onConfirm() {
        if (parent.adapter.speakerOn) {
            parent.adapter.speakerOn = false;
            parent.adapter.voicePlayer.showEarIcon();
            // Earpiece routing uses MODE_IN_CALL with the speakerphone off. Speaker routing goes
            // back to MODE_NORMAL with it on, as attachPlayer sets up.
            parent.adapter.audioManager.setMode(AudioManager.MODE_IN_CALL);
            parent.adapter.audioManager.setSpeakerphoneOn(false);
        } else {
            parent.adapter.speakerOn = true;
            parent.adapter.voicePlayer.hideEarIcon();
            parent.adapter.audioManager.setMode(AudioManager.MODE_NORMAL);
            parent.adapter.audioManager.setSpeakerphoneOn(true);
        }
    }

    @Override
    public void onCancel() {
        // Deletes the stored message and its file and removes it from the shared list. The page's
        // clear button then gets the new count.
        ChatHelper.deleteMsgAndFile(parent.msg.content, parent.msg._id, parent.adapter.context);
        parent.adapter.messages.remove(parent.msg);
        parent.adapter.notifyDataSetChanged();
        parent.adapter.voicePlayer.updateClearButton(parent.adapter.messages.size());
    }
}
