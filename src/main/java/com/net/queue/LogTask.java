/*
 * Runnable that adds one named event with its timestamp to its owning request's event log, then
 * finishes that log under the request's toString(); both steps run on whatever thread executes the
 * task.
 */
package com.net.queue;

class LogTask implements Runnable {
    final String eventName;
    final Request owner;
    final long timestamp;

    LogTask(Request request, String eventName, long timestamp) {
        owner = request;
        this.eventName = eventName;
        this.timestamp = timestamp;
    }

    @Override
    public void run() {
        owner.mEventLog.add(eventName, timestamp);
        owner.mEventLog.finish(owner.toString());
    }
}
