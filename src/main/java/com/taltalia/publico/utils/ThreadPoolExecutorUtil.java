package com.taltalia.publico.utils;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A shared pool for short background jobs of the SDK (DNS lookups and the like).
 */
public class ThreadPoolExecutorUtil {
    private static final ThreadPoolExecutorUtil INSTANCE = new ThreadPoolExecutorUtil();
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(2, 4, 30, TimeUnit.SECONDS,
            new LinkedBlockingQueue<>());

    public static ThreadPoolExecutorUtil getInstance() {
        return INSTANCE;
    }

    /** Runs the job on the pool. */
    public void referThread(Runnable runnable) {
        executor.execute(runnable);
    }
}
