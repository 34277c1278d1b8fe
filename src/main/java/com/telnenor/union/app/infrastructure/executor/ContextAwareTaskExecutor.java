/*
 * Runs callables on AsyncTaskManager's executor service and delivers each result or exception to
 * its TaskCallback on the main thread, but only while the executor is started. start() enables
 * submissions. stop() cancels every tracked future and empties the map, so any callbacks still
 * queued on the main thread find no entry and are skipped. The map from wrapper callable to future
 * is the state shared by submission, delivery and cancellation.
 */
package com.telnenor.union.app.infrastructure.executor;

import android.os.Handler;
import android.os.Looper;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;

/**
 * 封装AsyncTaskManager，保证生命周期感知。
 */
public class ContextAwareTaskExecutor {

    private final AsyncTaskManager asyncTaskManager;
    /**
     * The map is keyed by the wrapper callable built in submit, not by the caller's callable, so
     * submitting the same callable twice gives two separate entries.
     */
    private final Map<Callable<?>, Future<?>> contextAwareTasks;
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    private boolean isStarted = false;

    public ContextAwareTaskExecutor(AsyncTaskManager asyncTaskManager) {
        this.asyncTaskManager = asyncTaskManager;
        contextAwareTasks = new ConcurrentHashMap<>();
    }

    @MainThread
    public <T> void submit(@NonNull final Callable<T> callable, final TaskCallback<T> callback) {
        // While stopped, the submission is silently dropped and its callback is never called.
        if (!isStarted) {
            return;
        }
        final Callable<T> task = new Callable<T>() {
            @Override
            public T call() {
                T t = null;
                final Callable<T> self = this;
                try {
                    t = callable.call();
                    final T result = t;
                    // Callbacks run on the main thread, and are skipped once stop() has dropped
                    // the task.
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The result post is queued before the removal post from finally, so
                            // on the same looper the entry is still present here unless stop() has
                            // cleared it.
                            if (contextAwareTasks.containsKey(self)) {
                                callback.onSuccess(result);
                            }
                        }
                    });
                } catch (final Exception e) {
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (contextAwareTasks.containsKey(self)) {
                                callback.onFailure(e);
                            }
                        }
                    });
                } finally {
                    // Removing in finally drops the entry whether the task succeeds or throws.
                    // The removal runs on the main thread after the entry is stored, and each
                    // submission has its own entry.
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            contextAwareTasks.remove(self);
                        }
                    });
                }
                return t;
            }
        };
        Future<T> future = asyncTaskManager.getExecutorService().submit(task);
        contextAwareTasks.put(task, future);
    }

    @MainThread
    public void start() {
        if (isStarted) {
            return;
        }
        isStarted = true;
    }

    @MainThread
    public void stop() {
        if (!isStarted) {
            return;
        }
        isStarted = false;
        for (Future<?> future : contextAwareTasks.values()) {
            // If a running callable throws when interrupted, the failure it posts is suppressed,
            // because the map is cleared next.
            future.cancel(true);
        }
        contextAwareTasks.clear();
    }
}
