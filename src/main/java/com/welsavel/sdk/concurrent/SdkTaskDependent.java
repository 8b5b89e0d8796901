/*
 * Holds items a task depends on and reports whether all are addressed.
 */
package com.welsavel.sdk.concurrent;

import java.util.Collection;

public interface SdkTaskDependent<I> {

    void addTaskDependent(I item);

    Collection<I> getTaskDependents();

    boolean areDependenciesAddressed();
}
