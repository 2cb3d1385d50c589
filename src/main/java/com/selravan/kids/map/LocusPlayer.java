/*
 * Plays a linked track point by point on a background thread. It posts each point to the handler
 * as message 0, and a message 1 when playback ends. run follows next links once a second while not
 * paused, sleeps in one-second steps while paused, and stops at the next check after cancel.
 * seekTo, playRange and playNext post points at once from the caller's thread under the lock,
 * marking the player paused meanwhile. They move current, so run carries on from the new position.
 */
package com.selravan.kids.map;

import android.os.Message;
import android.os.SystemClock;

import com.selravan.kids.base.ActivityHandler;
import com.selravan.kids.network.socket.response.LocusResult;

public class LocusPlayer implements Runnable {

    private LocusResult.Data current;

    private ActivityHandler handler;

    /**
     * Read by run without the lock; changed by pause, resume and the synchronized methods.
     */
    private boolean paused;

    private boolean stopped;

    private boolean running;

    private boolean wasPaused;

    public LocusPlayer(ActivityHandler mainQueue, LocusResult.Data startPoint) {
        this.handler = mainQueue;
        this.current = startPoint;
    }

    public void cancel() {
        this.stopped = true;
    }

    /**
     * With no current point, it jumps to target and posts it. Otherwise it ignores target and
     * steps one point back along pre, posting that point; at the first point it posts nothing.
     */
    public synchronized void seekTo(LocusResult.Data target) {

        // Holds the negation of paused, so the last line puts paused back to its value on entry.
        wasPaused = !paused;

        paused = true;

        if (current == null) {
            current = target;
            Message m = Message.obtain();
            m.what = 0;
            m.obj = current;
            handler.sendMessage(m);
        }
        else {
            if (current.pre != null) {
                current = current.pre;
                Message m = Message.obtain();
                m.what = 0;
                m.obj = current;
                handler.sendMessage(m);
            }
        }

        paused = wasPaused ? false : true;
    }

    /**
     * Posts a stretch of points at once and leaves current where run should continue; end must be
     * reachable from start in the chosen direction, or a null link throws. Forward, inclusiveStart
     * decides whether start is posted, then each point up to and including end follows and current
     * ends at end.next. For A-B-C-D with start A and end C, that posts A (if inclusive), B and C,
     * leaving D. Backward, inclusiveEnd posts start down to end and leaves end; otherwise it stops
     * before end and leaves end.next.
     */
    public synchronized void playRange(LocusResult.Data start, LocusResult.Data end, boolean inclusiveStart, boolean inclusiveEnd, boolean forward) {

        wasPaused = !paused;

        paused = true;
//分段轨迹回放，片段轨迹播放

        if (forward) {
            current = start;
            if (inclusiveStart) {
                Message m = Message.obtain();
                m.what = 0;
                m.obj = current;
                handler.sendMessage(m);
            }
            current = current.next;
            while (end.next != current) {
                Message m = Message.obtain();
                m.what = 0;
                m.obj = current;
                handler.sendMessage(m);
                current = current.next;
            }
        }
        else {

            current = start;

            if (inclusiveEnd) {
                while (end.pre != current) {
                    Message m = Message.obtain();
                    m.what = 0;
                    m.obj = current;
                    handler.sendMessage(m);
                    current = current.pre;
                }
                current = end;
            }
            else {
                while (end != current) {
                    Message m = Message.obtain();
                    m.what = 0;
                    m.obj = current;
                    handler.sendMessage(m);
                    current = current.pre;
                }
                current = end.next;
            }
        }

        paused = wasPaused ? false : true;
    }

    /**
     * Posts the current point and advances one step; at the end of the track it does nothing.
     */
    public synchronized void playNext() {
        wasPaused = !paused;

        paused = true;

        if (current != null) {
            Message m = Message.obtain();
            m.what = 0;
            m.obj = current;
            handler.sendMessage(m);
            current = current.next;
        }

        paused = wasPaused ? false : true;
    }

    public void pause() {
        this.paused = true;
    }

    /**
     * Returns whether run is still executing, so the caller can tell whether a new run is needed
     * to play.
     */
    public boolean resume() {
        this.paused = false;
        return this.running;
    }

    public boolean isPlaying() {
        return !paused && running;
    }

    @Override
    public void run() {//实现回放轨迹的逻辑关系
        this.running = true;

        // A point whose next is null ends the loop right after it is posted, without the
        // one-second wait.
        while (current != null && !stopped) {
            // Checked without the lock, so a pause takes effect within about a second.
            if (paused) {
                SystemClock.sleep(1000);
                continue;
            }

            synchronized (this) {
                // Checked again under the lock because a synchronized call may have changed paused
                // or current since the first check.
                if (paused || current == null) {
                    continue;
                }
                Message m = Message.obtain();
                m.what = 0;
                m.obj = current;
                handler.sendMessage(m);
                current = current.next;
            }

            if (!stopped) {
                if (current != null) {
                    SystemClock.sleep(1000);
                } else {
                    break;
                }
            } else {
                break;
            }
        }

        //播放完毕
        // Cleared before the end message is posted.
        this.running = false;

        handler.sendEmptyMessage(1);
    }
}
