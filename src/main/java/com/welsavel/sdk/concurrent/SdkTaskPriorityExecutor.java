/*
 * Thread pool that takes its work from a SdkTaskDependentPriorityQueue. Before queueing, it wraps
 * any runnable that lacks task priority and dependency state into a SdkPriorityFutureTask. After
 * each run it marks the task complete and records the thrown error. It then asks the queue to
 * recycle blocked tasks, so tasks whose dependencies just finished can be picked up. Worker
 * threads run at minimum thread priority.
 */
package com.welsavel.sdk.concurrent;

import android.support.annotation.NonNull;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class SdkTaskPriorityExecutor extends ThreadPoolExecutor {

    /**
     * Example: with 4 processors, the no-argument create gives 5 core and 9 maximum threads.
     */
    private final static int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    private final static int CORE_POOL_SIZE = CPU_COUNT+1;
    private final static int MAX_POOL_SIZE = (CPU_COUNT*2)+1;


    <T extends Runnable & SdkTaskDependent<SdkTask> & SdkTask & SdkTaskPriorityWrapper<SdkTask>>  SdkTaskPriorityExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, SdkTaskDependentPriorityQueue<T> workQueue, ThreadFactory threadFactory) {
        // The queue is passed as a BlockingQueue of Runnable, as ThreadPoolExecutor requires;
        // getQueue casts it back.
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, (BlockingQueue<Runnable>) workQueue, threadFactory);

        // Pre start core threads to have them ready for incoming tasks.
        prestartAllCoreThreads();
    }


    public static <T extends Runnable & SdkTaskDependent<SdkTask> & SdkTask & SdkTaskPriorityWrapper<SdkTask>> SdkTaskPriorityExecutor create(int corePoolSize, int maxPoolSize){
        final PriorityThreadFactory threadfactory = new PriorityThreadFactory(Thread.MIN_PRIORITY);
        final SdkTaskDependentPriorityQueue priorityQueue = new SdkTaskDependentPriorityQueue<T>();

        // Threads above the core count stop after being idle for 1 second.
        return new SdkTaskPriorityExecutor(corePoolSize, maxPoolSize, 1L, TimeUnit.SECONDS, priorityQueue, threadfactory);
    }


    public static SdkTaskPriorityExecutor create(int poolSize){
        return create(poolSize, poolSize);
    }

    public static SdkTaskPriorityExecutor create(){
        return create(CORE_POOL_SIZE, MAX_POOL_SIZE);
    }


    protected static final class PriorityThreadFactory implements ThreadFactory {

        private final int priority;

        public PriorityThreadFactory(int priority){
            this.priority = priority;
        }

        @Override
        public Thread newThread(@NonNull Runnable r) {
            final Thread thread = new Thread(r);
            thread.setPriority(priority);
            thread.setName("WelsaVel - SdkPriorityQueue");

            return thread;
        }
    }

    @Override
    protected <T> RunnableFuture<T> newTaskFor(Runnable runnable, T value) {
        return new SdkPriorityFutureTask<>(runnable, value);
    }

    @Override
    protected <T> RunnableFuture<T> newTaskFor(Callable<T> callable) {
        return new SdkPriorityFutureTask<>(callable);
    }

    @Override
    public void execute(Runnable runnable) {
        // Objects that implement all three task interfaces, such as SdkPriorityTaskRunnable
        // subclasses, are queued as they are, so their priority and dependencies count. Anything
        // else is wrapped with a null result.
        if(SdkPriorityTask.isProperPriorityTaskDelegate(runnable)){
            super.execute(runnable);
        }else {
            super.execute(newTaskFor(runnable, (Void) null));
        }
    }

    @Override
    protected void afterExecute(Runnable runnable, Throwable throwable) {
        // Runs on the worker thread after each task; throwable is null when the task returned
        // normally.
        final SdkTask task = (SdkTask) runnable;
        task.setTaskComplete(true);
        task.setTaskError(throwable);

        // After a task is complete, recycle the blocked queue so that tasks which are
        // no longer blocked can run.
        getQueue().recycleBlockedQueue();

        super.afterExecute(runnable, throwable);
    }

    @Override
    public SdkTaskDependentPriorityQueue getQueue() {
        return (SdkTaskDependentPriorityQueue) super.getQueue();
    }

}
