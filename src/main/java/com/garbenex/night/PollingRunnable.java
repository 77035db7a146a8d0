package com.garbenex.night;

import android.os.Handler;

/**
 * Checks every {@link TimingConstants#interval} ms whether the splash can go on: once a unit is
 * ready or delay ms have passed since startTime, it runs the task.
 */
public class PollingRunnable implements Runnable {

    private final DelayedTask task;
    private final long startTime;
    private final int delay;
    private final Handler handler;

    public PollingRunnable(DelayedTask task, long startTime, int delay, Handler handler) {
        this.task = task;
        this.startTime = startTime;
        this.delay = delay;
        this.handler = handler;
    }

    @Override
    public void run() {
        if (task.isReady() || System.currentTimeMillis() - startTime >= delay) {
            task.run();
        } else {
            handler.postDelayed(this, TimingConstants.interval);
        }
    }
}
