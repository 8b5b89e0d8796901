/*
 * Completion flag and error that the executor records after each run.
 */
package com.welsavel.sdk.concurrent;

public interface SdkTask {

    void setTaskComplete(boolean completeStatus);

    boolean isTaskComplete();

    void setTaskError(Throwable t);

    Throwable getTaskError();
}
