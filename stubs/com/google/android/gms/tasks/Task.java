// Stand-in for Google Play services' Tasks (not rebuilt here): the outcome of an asynchronous
// call, completed once through its TaskCompletionSource.
package com.google.android.gms.tasks;

import java.util.ArrayList;
import java.util.List;

public class Task {
    private boolean complete;
    private Object result;
    private Exception exception;
    private final List<OnSuccessListener> successListeners = new ArrayList<>();

    boolean complete(Object result, Exception exception) {
        synchronized (this) {
            if (complete) {
                return false;
            }
            this.complete = true;
            this.result = result;
            this.exception = exception;
        }
        if (exception == null) {
            for (OnSuccessListener listener : successListeners) {
                // Listeners run at once on the thread that completes the task, whereas the real
                // Task posts them to the main thread.
                listener.onSuccess(result);
            }
        }
        return true;
    }

    /** Calls the listener with the result once the task succeeds, at once if it already has. */
    public Task addOnSuccessListener(OnSuccessListener listener) {
        synchronized (this) {
            if (!complete) {
                successListeners.add(listener);
                return this;
            }
        }
        if (isSuccessful()) {
            listener.onSuccess(result);
        }
        return this;
    }

    public synchronized boolean isComplete() {
        return complete;
    }

    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    public synchronized Exception getException() {
        return exception;
    }

    /** The result; throws while the task is running, and wraps the failure of a failed task. */
    public synchronized Object getResult() {
        if (!complete) {
            throw new IllegalStateException("Task is not yet complete");
        }
        if (exception != null) {
            // A plain RuntimeException here; the real Task throws RuntimeExecutionException.
            throw new RuntimeException(exception);
        }
        return result;
    }
}
