/*
 * Base for audio players that keeps a list of PlayerListeners and sends them state codes with this
 * player as the source. Subclasses supply releasePlayer and call notifyObservers. A listener added
 * twice is notified twice.
 */
package com.selravan.kids.chat;

import java.util.ArrayList;

public abstract class AudioPlayerBase implements AudioPlayer {
    private ArrayList<PlayerListener> listeners = new ArrayList<PlayerListener>();

    @Override
    public void setPlayerListener(PlayerListener listener) {
        listeners.add(listener);
    }

    @Override
    public void release() {
        // Listeners are cleared before releasePlayer, so notifyObservers reaches none of them
        // afterwards.
        listeners.clear();
        releasePlayer();
    }

    protected abstract void releasePlayer();

    protected void notifyObservers(int state) {
        for (PlayerListener lis : listeners) {
            lis.onPlayerState(state, this);
        }
    }


}
