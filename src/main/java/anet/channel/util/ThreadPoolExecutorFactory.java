/*
 * Lazily builds one shared scheduled executor with a single core thread, whose threads are named
 * from a process-wide counter. getScheduledExecutor uses double-checked locking on the volatile
 * field, so concurrent first calls still create only one executor.
 */
package anet.channel.util;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 获取系统的线程池，PoolSize =1
 */
public class ThreadPoolExecutorFactory {

    private static volatile ThreadPoolExecutor singleThreadPoolExecutor;
    private static volatile ScheduledThreadPoolExecutor scheduleThreadPoolExecutor;


    public static ScheduledThreadPoolExecutor getScheduledExecutor() {
        if (scheduleThreadPoolExecutor == null) {
            synchronized (ThreadPoolExecutorFactory.class) {
                if (scheduleThreadPoolExecutor == null) {
                    scheduleThreadPoolExecutor = new ScheduledThreadPoolExecutor(1, new TBThreadFactory());
                }
            }
        }
        return scheduleThreadPoolExecutor;
    }

    /**
     * Static so names stay unique across factory instances: AWCN:0, AWCN:1 and so on.
     */
    private static final AtomicInteger integer = new AtomicInteger();

    static class TBThreadFactory implements ThreadFactory {

        public TBThreadFactory() {
        }

        @Override
        public Thread newThread(Runnable r) {
            int i = integer.getAndIncrement();
            Thread t = new Thread(r, "AWCN:" + i);
            t.setPriority(Thread.NORM_PRIORITY);
            return t;
        }
    }
}
