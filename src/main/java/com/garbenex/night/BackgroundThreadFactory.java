/*
 * Names each new pool thread background-N, with N counted from 1 by the owner's shared
 * threadCount, and makes it a daemon so pool threads do not keep the process from exiting.
 */
package com.garbenex.night;

import java.util.concurrent.ThreadFactory;

/**
 * Makes the numbered daemon threads of a {@link BackgroundExecutor} pool.
 */
public class BackgroundThreadFactory implements ThreadFactory {

    private final BackgroundExecutor owner;

    public BackgroundThreadFactory(BackgroundExecutor owner) {
        this.owner = owner;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "background-" + owner.threadCount.incrementAndGet());
        thread.setDaemon(true);
        return thread;
    }
}
