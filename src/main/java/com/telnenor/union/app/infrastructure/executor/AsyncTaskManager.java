/*
 * Provides one process-wide executor backed by a fixed pool, built on the first getInstance call
 * through holder-class initialization. submit runs a Callable on that pool and reports the outcome
 * to the TaskCallback on the worker thread.
 */
package com.telnenor.union.app.infrastructure.executor;

import androidx.annotation.NonNull;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncTaskManager implements ITaskExecutor {

    private final ExecutorService executorService;

    public static AsyncTaskManager getInstance() {
        return SingletonHolder.instance;
    }

    private AsyncTaskManager() {
        // The pool has one thread per core plus one, e.g. 8 cores give 9 threads.
        executorService = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() + 1);
    }

    public void execute(@NonNull Runnable task) {
        executorService.execute(task);
    }

    @Override
    public <T> void submit(@NonNull final Callable<T> task, final TaskCallback<T> callback) {
        executorService.submit(() -> {
            T value = null;
            try {
                value = task.call();
                // onSuccess sits inside the try, so an exception thrown by the callback itself
                // also reaches onFailure.
                callback.onSuccess(value);
            }catch (Exception e){
                callback.onFailure(e);
            }
            return value;
        });
    }

    public ExecutorService getExecutorService() {
        return executorService;
    }

    public static class SingletonHolder{
        public static final AsyncTaskManager instance = new AsyncTaskManager();

        private SingletonHolder() {}
    }

}
