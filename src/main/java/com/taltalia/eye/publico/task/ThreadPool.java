package com.taltalia.eye.publico.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * App-wide executors: a cached default pool, a single-thread pool for preview player
 * teardown, and a single-thread pool for manual single-picture downloads.
 */
public class ThreadPool {

    private static volatile ThreadPool instance;

    private final ExecutorService defaultExecutor = Executors.newCachedThreadPool();
    private final ExecutorService previewExecutor = Executors.newSingleThreadExecutor();
    private final ExecutorService downloadSingleExecutor = Executors.newSingleThreadExecutor();

    private ThreadPool() {
    }

    public static ThreadPool getInstance() {
        if (instance == null) {
            synchronized (ThreadPool.class) {
                if (instance == null) {
                    instance = new ThreadPool();
                }
            }
        }
        return instance;
    }

    /**
     * A new fixed pool of the given size, owned by the caller.
     */
    public static ExecutorService createDownloadExecutor(int threadCount) {
        return Executors.newFixedThreadPool(threadCount);
    }

    public ExecutorService getDefaultExecutor() {
        return defaultExecutor;
    }

    public ExecutorService getPreviewExecutor() {
        return previewExecutor;
    }

    public ExecutorService getDownloadSingleExecutor() {
        return downloadSingleExecutor;
    }
}
