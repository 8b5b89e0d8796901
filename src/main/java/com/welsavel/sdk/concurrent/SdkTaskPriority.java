package com.welsavel.sdk.concurrent;

/**
 * The priority definitions used in the priority queue for the task executor.
 */
public enum SdkTaskPriority {
    /**
     * Will complete only if there is nothing of higher priority to complete.
     */
    MINOR,
    /**
     * The default priority given to all tasks unless overridden.
     */
    NORMAL,
    /**
     * Runs ahead of normal and minor tasks.
     */
    MAJOR,
    /**
     * Like major, but will go to the front of the line.
     */
    URGENT;

    /**
     * Returns a negative value when task1 has the higher priority. For example, URGENT (ordinal 3)
     * against NORMAL (ordinal 1) gives 1 - 3 = -2, so URGENT sorts first.
     */
    static <Y> int comparePriority(SdkTaskPriorityWrapper task1Wrapper, Y t2) {
        final SdkTaskPriority p1 = task1Wrapper.getTaskPriority();
        final SdkTaskPriority p2;

        if(t2 instanceof SdkTaskPriorityWrapper){
            p2 = ((SdkTaskPriorityWrapper) t2).getTaskPriority();
        } else {
            // Objects without a priority are compared as NORMAL.
            p2 = NORMAL;
        }

        return p2.ordinal() - p1.ordinal();
    }
}
