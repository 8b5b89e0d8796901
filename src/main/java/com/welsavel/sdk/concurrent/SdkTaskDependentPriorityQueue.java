package com.welsavel.sdk.concurrent;

import java.util.AbstractQueue;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Work queue of the priority executor: a task is handed out only once the tasks it depends on
 * are complete, and among ready tasks the highest priority goes first (FIFO within a priority).
 * Tasks still waiting are looked at again whenever a task finishes ({@link #recycleBlockedQueue()}).
 */
public class SdkTaskDependentPriorityQueue<T> extends AbstractQueue<Runnable> implements BlockingQueue<Runnable> {

    private final List<Runnable> items = new ArrayList<>();

    @SuppressWarnings("unchecked")
    private static boolean isReady(Runnable r) {
        return !(r instanceof SdkTaskDependent) || ((SdkTaskDependent<SdkTask>) r).areDependenciesAddressed();
    }

    private static SdkTaskPriority priorityOf(Runnable r) {
        return r instanceof SdkTaskPriorityWrapper ? ((SdkTaskPriorityWrapper<?>) r).getTaskPriority() : SdkTaskPriority.NORMAL;
    }

    /** Removes and returns the best ready task, or null. Caller holds the lock. */
    private Runnable takeReady() {
        Runnable best = null;
        for (Runnable r : items) {
            if (isReady(r) && (best == null || priorityOf(r).ordinal() > priorityOf(best).ordinal())) {
                best = r;
            }
        }
        if (best != null) {
            items.remove(best);
        }
        return best;
    }

    /** Wakes the workers so that tasks whose dependencies have completed are handed out. */
    public synchronized void recycleBlockedQueue() {
        notifyAll();
    }

    @Override
    public synchronized boolean offer(Runnable runnable) {
        if (runnable == null) {
            throw new NullPointerException();
        }
        items.add(runnable);
        notifyAll();
        return true;
    }

    @Override
    public void put(Runnable runnable) {
        offer(runnable);
    }

    @Override
    public boolean offer(Runnable runnable, long timeout, TimeUnit unit) {
        return offer(runnable);
    }

    @Override
    public synchronized Runnable take() throws InterruptedException {
        Runnable r;
        while ((r = takeReady()) == null) {
            // Also re-check now and then: a dependency may complete outside this executor.
            wait(100);
        }
        return r;
    }

    @Override
    public synchronized Runnable poll(long timeout, TimeUnit unit) throws InterruptedException {
        long deadline = System.nanoTime() + unit.toNanos(timeout);
        Runnable r;
        while ((r = takeReady()) == null) {
            long left = deadline - System.nanoTime();
            if (left <= 0) {
                return null;
            }
            TimeUnit.NANOSECONDS.timedWait(this, Math.min(left, TimeUnit.MILLISECONDS.toNanos(100)));
        }
        return r;
    }

    @Override
    public synchronized Runnable poll() {
        return takeReady();
    }

    @Override
    public synchronized Runnable peek() {
        for (Runnable r : items) {
            if (isReady(r)) {
                return r;
            }
        }
        return null;
    }

    @Override
    public int remainingCapacity() {
        return Integer.MAX_VALUE;
    }

    @Override
    public synchronized int drainTo(Collection<? super Runnable> c) {
        int n = items.size();
        c.addAll(items);
        items.clear();
        return n;
    }

    @Override
    public synchronized int drainTo(Collection<? super Runnable> c, int maxElements) {
        int n = 0;
        Iterator<Runnable> it = items.iterator();
        while (it.hasNext() && n < maxElements) {
            c.add(it.next());
            it.remove();
            n++;
        }
        return n;
    }

    @Override
    public synchronized boolean remove(Object o) {
        return items.remove(o);
    }

    @Override
    public synchronized Iterator<Runnable> iterator() {
        return new ArrayList<>(items).iterator();
    }

    @Override
    public synchronized int size() {
        return items.size();
    }

    @Override
    public synchronized Object[] toArray() {
        return items.toArray();
    }
}
