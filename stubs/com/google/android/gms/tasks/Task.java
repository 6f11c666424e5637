package com.google.android.gms.tasks;

import android.app.Activity;

/**
 * Stand-in for Play services' Task (com.google.android.gms:play-services-tasks, which Maven
 * Central serves only as an Android AAR). The stand-in services answer at once, so a task is
 * complete when it is made, and a listener added to it runs right away.
 */
public final class Task<T> {

    private final T result;
    private final Exception exception;

    /** A task that succeeded with result, or, with an exception, failed. */
    public Task(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public T getResult() {
        return result;
    }

    public Exception getException() {
        return exception;
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        listener.onComplete(this);
        return this;
    }

    public Task<T> addOnCompleteListener(Activity activity, OnCompleteListener<T> listener) {
        return addOnCompleteListener(listener);
    }
}
