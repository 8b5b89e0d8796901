/*
 * Base task state for the priority executor. The completion flag and the error are kept in
 * atomics, so values set by a worker thread are seen by other threads. It also holds a list of
 * tasks this one waits on and always reports NORMAL priority. areDependenciesAddressed lets a
 * queue hold the task back until every listed task reports complete.
 */
package com.welsavel.sdk.concurrent;

import android.support.annotation.NonNull;

import com.welsavel.sdk.WelsavelSdk;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public class SdkPriorityTask implements SdkTask, SdkTaskDependent<SdkTask>, SdkTaskPriorityWrapper<SdkTask> {

    private final List<SdkTask> taskDependents = new ArrayList<>();

    private final AtomicBoolean taskComplete = new AtomicBoolean(false);
    private final AtomicReference<Throwable> taskError = new AtomicReference<>(null);

    @Override
    public int compareTo(@NonNull SdkTask another) {
        // Returns the other task's priority ordinal minus this one's, so higher priorities sort
        // first. This NORMAL (1) against URGENT (3) gives 2, which places this task after; an
        // object without a priority counts as NORMAL.
        return SdkTaskPriority.comparePriority(this, another);
    }

    @Override
    public void setTaskComplete(boolean completeStatus) {
        taskComplete.set(completeStatus);
    }

    @Override
    public boolean isTaskComplete() {
        return taskComplete.get();
    }

    @Override
    public void setTaskError(Throwable t) {
        taskError.set(t);
    }

    @Override
    public Throwable getTaskError() {
        return taskError.get();
    }

    @Override
    public void addTaskDependent(SdkTask item) {
        taskDependents.add(item);
    }

    @Override
    public synchronized Collection<SdkTask> getTaskDependents() {
        // Returns a read-only view, so later additions to the list still show through it.
        return Collections.unmodifiableCollection(taskDependents);
    }

    @Override
    public boolean areDependenciesAddressed() {
        // An empty list returns true, so a task with no dependencies is ready at once.
        for(SdkTask task : getTaskDependents()) {
            if(!task.isTaskComplete()){
                return false;
            }
        }
        return true;
    }

    @Override
    public SdkTaskPriority getTaskPriority() {
        return SdkTaskPriority.NORMAL;
    }

    /**
     * Casting null succeeds, so the null checks make null return false. An object missing any of
     * the three interfaces throws ClassCastException, is logged as a warning, and also returns
     * false.
     */
    public static boolean isProperPriorityTaskDelegate(Object object){
        boolean canRun = false;
        try{
            SdkTaskDependent dependentTaskDelegate = (SdkTaskDependent) object;
            SdkTask taskDelegate = (SdkTask) object;
            SdkTaskPriorityWrapper taskPriorityWrapper = (SdkTaskPriorityWrapper) object;
            canRun = (dependentTaskDelegate != null && taskDelegate != null && taskPriorityWrapper != null);
        }catch (ClassCastException ex){
            WelsavelSdk.getLogger().w("SdkPriorityTask", "Object "+object+" is not a proper task delegate.");
        }
        return canRun;
    }
}
