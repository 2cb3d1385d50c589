package com.selravan.kids.activities;

/**
 * Captures code and message so the step count reaches MainActivity later, wherever this runnable is posted.
 */
class MainPostRunnable implements Runnable {

    final MainActivity_ activity;
    final int code;
    final String message;

    MainPostRunnable(MainActivity_ activity, int code, String message) {
        this.activity = activity;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        MainActivity_.callSuperOnStepCountChanged(activity, code, message);
    }
}
