/*
 * Receives the outcome of a task: its value, or the exception it threw.
 */
package com.telnenor.union.app.infrastructure.executor;

public interface TaskCallback<T> {
    void onSuccess(T t);
    void onFailure(Exception e);
}
