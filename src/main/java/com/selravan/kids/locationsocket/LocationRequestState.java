/*
 * Holds the countdown and flags that one LocationSocketTask and its ResponseReader share for a
 * single request; subclasses receive the results in onResult.
 */
package com.selravan.kids.locationsocket;

import com.selravan.kids.network.socket.response.LocationResult;

public abstract class LocationRequestState {
    private int state = -1;
    /**
     * Ticks run about a second apart, and the tick that takes 0 to -1 ends the task's loop, so 10
     * gives about ten seconds.
     */
    private int countdown = 10;
    /**
     * Set by the task just before it closes the socket, so the reader can tell that close apart
     * from a failure.
     */
    public boolean closed;

    public void setState(int mState) {
        this.state = mState;
    }

    public abstract void onResult(int requestState, LocationResult.Data result);

    public int getState() {
        return state;
    }

    public synchronized void expire() {
        this.countdown = 0;
    }

    public void extendTimeout() {
        // Adds 90 ticks, about 90 more seconds.
        this.countdown += 90;
    }

    public void reset() {
        this.countdown = 10;
        this.state = -1;
        this.closed = false;
    }

    public int getRemaining() {
        return this.countdown;
    }

    public synchronized boolean tick() {
        --this.countdown;
        return this.countdown < 0;
    }
}
