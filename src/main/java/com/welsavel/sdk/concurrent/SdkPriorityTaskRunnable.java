/*
 * Joins SdkPriorityTask state with Runnable so that subclasses are queued directly.
 */
package com.welsavel.sdk.concurrent;

public abstract class SdkPriorityTaskRunnable extends SdkPriorityTask implements Runnable {



}
