/*
 * Wraps a value that is already known as a completed Future, so code expecting an asynchronous
 * result gets it straight away.
 */
package com.welsavel.sdk.catalog;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/** A future that already holds its value (a cached response). */
class ImmediateFuture<V> implements Future<V> {

    private final V value;

    ImmediateFuture(V value) {
        this.value = value;
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        // Nothing is running, so cancelling never succeeds and the value stays available.
        return false;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public boolean isDone() {
        return true;
    }

    @Override
    public V get() {
        return value;
    }

    @Override
    public V get(long timeout, TimeUnit unit) {
        return value;
    }
}
