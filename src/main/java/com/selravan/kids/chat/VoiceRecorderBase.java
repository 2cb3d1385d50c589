/*
 * Base for voice recorders that keeps a list of RecorderListeners and sends them state codes with
 * this recorder as the source. Subclasses supply releaseRecorder and call notifyObservers. A
 * listener added twice is notified twice.
 */
package com.selravan.kids.chat;

import java.util.ArrayList;

public abstract class VoiceRecorderBase implements VoiceRecorder {
    private ArrayList<RecorderListener> listeners = new ArrayList<RecorderListener>();

    @Override
    public void setRecorderListener(RecorderListener listener) {
        listeners.add(listener);
    }

    @Override
    public void release() {
        // Listeners are cleared before releaseRecorder, so notifyObservers reaches none of them
        // afterwards.
        listeners.clear();
        releaseRecorder();
    }

    protected abstract void releaseRecorder();

    protected void notifyObservers(int state) {
        for (RecorderListener lis : listeners) {
            lis.onRecorderState(state, this);
        }
    }


}
