/*
 * Exposes one object that is a task, has dependencies and carries a priority.
 */
package com.welsavel.sdk.concurrent;

public interface SdkTaskDelegateWrapper {

    <T extends SdkTaskDependent<SdkTask> & SdkTaskPriorityWrapper<SdkTask> & SdkTask> T getSdkTaskDelegate();

}
