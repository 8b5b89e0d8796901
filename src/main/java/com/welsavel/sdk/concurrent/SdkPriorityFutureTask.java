/*
 * Adapts a Runnable or Callable to the SDK task interfaces so it can wait in the dependency-aware
 * priority queue beside other tasks. Completion, error, dependency and priority queries consult
 * the wrapped object when it implements the matching interface. Otherwise they fall back to this
 * wrapper's own state.
 */
package com.welsavel.sdk.concurrent;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A plain runnable or callable made into a prioritised SDK task, so the priority executor can
 * queue it beside the feature tasks. It takes over the priority and dependencies of a wrapped
 * task that has them.
 */
public class SdkPriorityFutureTask<V> extends FutureTask<V>
        implements SdkTask, SdkTaskDependent<SdkTask>, SdkTaskPriorityWrapper<SdkTask> {

    /**
     * Kept as Object because it may be a Runnable or a Callable; only instanceof checks decide
     * which SDK interfaces it offers.
     */
    private final Object delegate;
    private final List<SdkTask> taskDependents = new ArrayList<>();
    private final AtomicBoolean taskComplete = new AtomicBoolean(false);
    private final AtomicReference<Throwable> taskError = new AtomicReference<>(null);

    public SdkPriorityFutureTask(Runnable runnable, V result) {
        super(runnable, result);
        this.delegate = runnable;
    }

    public SdkPriorityFutureTask(Callable<V> callable) {
        super(callable);
        this.delegate = callable;
    }

    @Override
    public void setTaskComplete(boolean completeStatus) {
        // Stored here and also pushed to the wrapped task, so both objects report the same status.
        taskComplete.set(completeStatus);
        if (delegate instanceof SdkTask) {
            ((SdkTask) delegate).setTaskComplete(completeStatus);
        }
    }

    @Override
    public boolean isTaskComplete() {
        return taskComplete.get();
    }

    @Override
    public void setTaskError(Throwable t) {
        taskError.set(t);
        if (delegate instanceof SdkTask) {
            ((SdkTask) delegate).setTaskError(t);
        }
    }

    @Override
    public Throwable getTaskError() {
        return taskError.get();
    }

    @Override
    public synchronized void addTaskDependent(SdkTask item) {
        taskDependents.add(item);
    }

    @SuppressWarnings("unchecked")
    @Override
    public synchronized Collection<SdkTask> getTaskDependents() {
        // A copy that merges this wrapper's list with the delegate's; for example A added here
        // plus B from the delegate gives [A, B], and the returned view cannot be modified.
        List<SdkTask> all = new ArrayList<>(taskDependents);
        if (delegate instanceof SdkTaskDependent) {
            all.addAll(((SdkTaskDependent<SdkTask>) delegate).getTaskDependents());
        }
        return Collections.unmodifiableCollection(all);
    }

    @Override
    public boolean areDependenciesAddressed() {
        // True only when every listed task is complete, and an empty list counts as ready; with A
        // complete and B not, this returns false.
        for (SdkTask task : getTaskDependents()) {
            if (!task.isTaskComplete()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public SdkTaskPriority getTaskPriority() {
        // Plain runnables and callables get NORMAL.
        return delegate instanceof SdkTaskPriorityWrapper
                ? ((SdkTaskPriorityWrapper<?>) delegate).getTaskPriority() : SdkTaskPriority.NORMAL;
    }

    @Override
    public int compareTo(@NonNull SdkTask another) {
        return SdkTaskPriority.comparePriority(this, another);
    }
}
