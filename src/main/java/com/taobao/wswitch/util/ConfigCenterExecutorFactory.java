/*
 * Lazily creates one scheduled thread pool shared by every caller and returns the same instance on
 * every call afterwards. Its threads are named wswitch-1, wswitch-2 and so on.
 */
package com.taobao.wswitch.util;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The config center's background threads: one shared scheduled pool of daemon threads.
 */
public class ConfigCenterExecutorFactory {
    /**
     * volatile makes the unsynchronized first check in the getter see a fully built pool, which
     * the double-checked locking below depends on.
     */
    private static volatile ScheduledExecutorService executor;

    public static ScheduledExecutorService getDefaultScheduledExecutorService() {
        if (executor == null) {
            synchronized (ConfigCenterExecutorFactory.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // creating a pool.
                if (executor == null) {
                    // Two core threads. Tasks beyond that wait in the pool's queue rather than
                    // starting new threads.
                    executor = new ScheduledThreadPoolExecutor(2, new ThreadFactory() {
                        private final AtomicInteger count = new AtomicInteger();

                        @Override
                        public Thread newThread(Runnable r) {
                            Thread t = new Thread(r, "wswitch-" + count.incrementAndGet());
                            // Daemon threads do not keep the JVM alive, so pending tasks may not
                            // run if the process exits.
                            t.setDaemon(true);
                            return t;
                        }
                    });
                }
            }
        }
        return executor;
    }
}
