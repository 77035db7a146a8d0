package com.garbenex.night;

import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The shared background pool for start-up work. The pool itself is created lazily by its first
 * user under {@link #lock}.
 */
public class BackgroundExecutor {

    public static final BackgroundExecutor instance = new BackgroundExecutor();

    public final Object lock = new Object();
    public final int corePoolSize = Math.max(2, Runtime.getRuntime().availableProcessors());
    public final int maxPoolSize = corePoolSize * 2;
    public final AtomicInteger threadCount = new AtomicInteger();
    public volatile ThreadPoolExecutor executor;
}
