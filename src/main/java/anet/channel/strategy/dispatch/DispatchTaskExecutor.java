/*
 * Runs dispatch requests one at a time on a single worker thread, each task handing its parameter
 * map to DispatchCore.sendRequest.
 */
package anet.channel.strategy.dispatch;

import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 任务队列处理
 *
 */
class DispatchTaskExecutor {

    public final int queueDeep = 10;
    public final int corePoolSize = 1;
    public final int maximumPoolSize = 1;

    private ThreadPoolExecutor pool;


    public DispatchTaskExecutor() {
        // At most 10 tasks wait behind the running one; DiscardPolicy silently drops any further
        // addTask calls.
        pool = new ThreadPoolExecutor(
                corePoolSize,
                maximumPoolSize,
                60,
                TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(queueDeep), new ThreadPoolExecutor.DiscardPolicy());
    }

    public void addTask(final Object params) {
        if (pool != null) {
            pool.execute(new Runnable() {
                @Override
                public void run() {
                    // params must be a Map<String, String>; otherwise the cast fails on the worker
                    // thread, not in addTask.
                    DispatchCore.sendRequest((Map<String, String>) params);
                }
            });
        }
    }
}
