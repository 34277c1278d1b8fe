/*
 * Contract for running a Callable asynchronously and delivering its outcome to a TaskCallback.
 */
package com.telnenor.union.app.infrastructure.executor;

import androidx.annotation.NonNull;

import java.util.concurrent.Callable;

public interface ITaskExecutor {

    <T> void submit(@NonNull Callable<T> callable, final TaskCallback<T> callback);

}
