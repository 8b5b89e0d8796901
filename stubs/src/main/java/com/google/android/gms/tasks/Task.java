// Stand-in for Google Play services Tasks API: the result of an asynchronous call. Listeners added
// after completion run at once; listeners added before run when the task completes.
package com.google.android.gms.tasks;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class Task<TResult> {
    /**
     * Listeners added without an executor, or with an activity, run at once on the adding or
     * completing thread, unlike Play services, which calls them on the main thread.
     */
    private static final Executor IMMEDIATE = new Executor() {
        @Override
        public void execute(Runnable command) { command.run(); }
    };

    private boolean complete;
    private TResult result;
    private Exception exception;
    private final List<Runnable> pending = new ArrayList<Runnable>();

    public Task() {}

    /** Completes the task successfully (once; later calls are ignored). */
    public void setResult(TResult value) {
        List<Runnable> toRun;
        synchronized (this) {
            if (complete) return;
            complete = true;
            result = value;
            toRun = new ArrayList<Runnable>(pending);
            pending.clear();
        }
        for (Runnable r : toRun) r.run();
    }

    /** Completes the task with a failure (once; later calls are ignored). */
    public void setException(Exception e) {
        List<Runnable> toRun;
        synchronized (this) {
            if (complete) return;
            complete = true;
            exception = e;
            toRun = new ArrayList<Runnable>(pending);
            pending.clear();
        }
        for (Runnable r : toRun) r.run();
    }

    public synchronized boolean isComplete() { return complete; }

    public synchronized boolean isSuccessful() { return complete && exception == null; }

    /**
     * Always false in this stub, since nothing can cancel the task.
     */
    public synchronized boolean isCanceled() { return false; }

    public synchronized TResult getResult() {
        if (!complete) throw new IllegalStateException("Task is not yet complete");
        // Play services throws RuntimeExecutionException here, while this stub throws a plain
        // RuntimeException that wraps the failure.
        if (exception != null) throw new RuntimeException(exception);
        return result;
    }

    public synchronized Exception getException() { return exception; }

    /** The result; a failure of the given type is thrown as it is. */
    public synchronized <X extends Throwable> TResult getResult(Class<X> exceptionType) throws X {
        if (!complete) throw new IllegalStateException("Task is not yet complete");
        if (exception != null) {
            if (exceptionType.isInstance(exception)) throw exceptionType.cast(exception);
            throw new RuntimeException(exception);
        }
        return result;
    }

    private void whenComplete(final Executor executor, final Runnable action) {
        Runnable run = new Runnable() {
            @Override
            public void run() { executor.execute(action); }
        };
        synchronized (this) {
            if (!complete) {
                pending.add(run);
                return;
            }
        }
        run.run();
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        return addOnCompleteListener(IMMEDIATE, listener);
    }

    /**
     * The activity is ignored, whereas Play services removes such a listener when the activity
     * stops.
     */
    public Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener) {
        return addOnCompleteListener(IMMEDIATE, listener);
    }

    public Task<TResult> addOnCompleteListener(Executor executor, final OnCompleteListener<TResult> listener) {
        whenComplete(executor, new Runnable() {
            @Override
            public void run() { listener.onComplete(Task.this); }
        });
        return this;
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        return addOnSuccessListener(IMMEDIATE, listener);
    }

    public Task<TResult> addOnSuccessListener(Activity activity, OnSuccessListener<? super TResult> listener) {
        return addOnSuccessListener(IMMEDIATE, listener);
    }

    public Task<TResult> addOnSuccessListener(Executor executor, final OnSuccessListener<? super TResult> listener) {
        whenComplete(executor, new Runnable() {
            @Override
            public void run() {
                if (isSuccessful()) listener.onSuccess(result);
            }
        });
        return this;
    }

    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        return addOnFailureListener(IMMEDIATE, listener);
    }

    public Task<TResult> addOnFailureListener(Activity activity, OnFailureListener listener) {
        return addOnFailureListener(IMMEDIATE, listener);
    }

    public Task<TResult> addOnFailureListener(Executor executor, final OnFailureListener listener) {
        whenComplete(executor, new Runnable() {
            @Override
            public void run() {
                if (getException() != null) listener.onFailure(getException());
            }
        });
        return this;
    }
}
