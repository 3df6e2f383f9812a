// Stand-in for Google Play services' Tasks (not rebuilt here): the outcome of an asynchronous
// call, completed once through its TaskCompletionSource.
package com.google.android.gms.tasks;

public class Task {
    private boolean complete;
    private Object result;
    private Exception exception;

    synchronized boolean complete(Object result, Exception exception) {
        if (complete) {
            return false;
        }
        this.complete = true;
        this.result = result;
        this.exception = exception;
        return true;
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
            throw new RuntimeException(exception);
        }
        return result;
    }
}
