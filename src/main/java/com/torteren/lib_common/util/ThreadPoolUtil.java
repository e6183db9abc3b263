/*
 * Process-wide holder of a single-thread scheduled executor, created lazily on first request, so
 * every scheduled task shares one worker thread.
 */
package com.torteren.lib_common.util;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Holds one shared scheduled executor. After shutDownScheduledExecutor the next
 * getScheduledExecutorService call creates a new one.
 */
public final class ThreadPoolUtil {

    private static final ThreadPoolUtil INSTANCE = new ThreadPoolUtil();

    private ScheduledExecutorService scheduledExecutorService;

    private ThreadPoolUtil() {
    }

    public static ThreadPoolUtil getInstance() {
        return INSTANCE;
    }

    /**
     * synchronized together with the shutdown method, so two callers cannot each create an
     * executor; a shut-down executor is also replaced, because it would reject new tasks.
     */
    public synchronized ScheduledExecutorService getScheduledExecutorService() {
        if (scheduledExecutorService == null || scheduledExecutorService.isShutdown()) {
            scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        }
        return scheduledExecutorService;
    }

    public synchronized void shutDownScheduledExecutor() {
        if (scheduledExecutorService != null) {
            // shutdownNow interrupts the running task and drops queued ones, including pending
            // scheduled runs.
            scheduledExecutorService.shutdownNow();
            scheduledExecutorService = null;
        }
    }
}
