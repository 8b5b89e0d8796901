package com.welsavel.sdk.catalog;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * LRU cache whose entries also expire a fixed time after they were put or created. Expired entries
 * are not swept in the background; get() drops one only when it is next looked up, and counts that
 * as a miss.
 */
public class ExpiringLruCache<K, V> {
    /**
     * Maximum size of this cache in the units of {@link #sizeOf}, max number of items if default sizeOf is used.
     */
    private int maxSize;

    /**
     * Time in milliseconds after which data should be re-fetched.
     */
    private long timeOut;

    /**
     * Current size of the cache
     */
    private int currentSize;

    /**
     * The map holding the data. Expired entries are removed when they are next accessed.
     */
    private final LinkedHashMap<K, V> map;

    /**
     * Map of expiry times for the data in the cache. It is not necessary for all keys in the cache to have expiry times,
     * though it is expected that all keys will.
     */
    private final HashMap<K, Long> expiryTimes;

    /* Statistics */

    private int hitCount;
    private int missCount;
    private int createCount;
    private int putCount;
    private int evictionCount;

    /**
     * @param maxSize for caches that do not override {@link #sizeOf}, this is
     *     the maximum number of entries in the cache. For all other caches,
     *     this is the maximum sum of the sizes of the entries in this cache.
     */
    public ExpiringLruCache(int maxSize, long timeOut) {
        // timeOut is not checked here. With zero or a negative timeOut, an entry's expiry is never
        // later than the next get(), so every entry reads as expired.
        if (maxSize <= 0) {
            throw new IllegalArgumentException("maxSize <= 0");
        }
        this.maxSize = maxSize;
        this.timeOut = timeOut;
        // Access order (true) moves each read entry to the tail, so the iterator's first entry is
        // always the least recently used one, which trimToSize evicts.
        this.map = new LinkedHashMap<K, V>(0, 0.75f, true);
        this.expiryTimes = new HashMap<K, Long>(0, 0.75f);
    }

    /**
     * Sets the size of the cache.
     * @param maxSize The new maximum size.
     */
    public void resize(int maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("maxSize <= 0");
        }

        synchronized (this) {
            this.maxSize = maxSize;
        }
        // Runs outside the lock with the new limit, so shrinking evicts least recently used
        // entries right away.
        trimToSize(maxSize);
    }

    /**
     * Returns the value for {@code key} if it exists in the cache or can be
     * created by {@code #create}. If a value was returned, it is moved to the
     * head of the queue. This returns null if a value is not cached and cannot
     * be created.
     */
    public final V get(K key) {
        if (key == null) {
            throw new NullPointerException("key == null");
        }

        V mapValue;
        synchronized (this) {
            mapValue = map.get(key);
            if (mapValue != null) {
                // A key with no recorded expiry reads as 0 and is treated as expired. The expired
                // entry is removed and reported through entryRemoved(false, ...), then the miss
                // path below tries create().
                if(getExpiryTime(key) > now()) {
                    hitCount++;
                    return mapValue;
                } else {
                    remove(key);
                }
            }
            missCount++;
        }

        /*
         * Attempt to create a value. This may take a long time, and the map
         * may be different when create() returns. If a conflicting value was
         * added to the map while create() was working, we leave that value in
         * the map and release the created value.
         */
        V createdValue = create(key);
        if (createdValue == null) {
            return null;
        }

        synchronized (this) {
            createCount++;
            mapValue = map.put(key, createdValue);
            Long oldExpiry = expiryTimes.put(key, now() + timeOut);

            // Another value arrived while create() ran. It is put back along with its own expiry,
            // so the created value is discarded and the winner's timeout is not extended.
            if (mapValue != null) {
                // There was a conflict so undo that last put
                map.put(key, mapValue);
                expiryTimes.put(key, oldExpiry);
            } else {
                // Size is added only when the created value actually stays in the map.
                currentSize += sizeOfEntry(key, createdValue);
            }
        }

        if (mapValue != null) {
            entryRemoved(false, key, createdValue, mapValue);
            return mapValue;
        } else {
            trimToSize(maxSize);
            return createdValue;
        }
    }

    /**
     * Caches {@code value} for {@code key}. The value is moved to the head of
     * the queue.
     *
     * @return the previous value mapped by {@code key}.
     */
    public final V put(K key, V value) {
        if (key == null || value == null) {
            throw new NullPointerException("key == null || value == null");
        }

        V previous;
        synchronized (this) {
            putCount++;
            // Adds the new size before subtracting the replaced one. Every put resets the expiry,
            // even when it replaces an existing value.
            currentSize += sizeOfEntry(key, value);
            previous = map.put(key, value);
            if (previous != null) {
                currentSize -= sizeOfEntry(key, previous);
            }
            expiryTimes.put(key, now() + timeOut);
        }

        if (previous != null) {
            // Callbacks always run after the lock is released. This one reports the replaced value
            // with the new one as newValue.
            entryRemoved(false, key, previous, value);
        }

        trimToSize(maxSize);
        return previous;
    }

    /**
     * @param maxSize the maximum size of the cache before returning. May be -1
     *            to evict even 0-sized elements.
     */
    public void trimToSize(int maxSize) {
        while (true) {
            K key;
            V value;
            synchronized (this) {
                // A negative total, or a non-zero total with an empty map, means sizeOf() gave
                // different results for the same entry at put and at removal.
                if (currentSize < 0 || (map.isEmpty() && currentSize != 0)) {
                    throw new IllegalStateException(getClass().getName()
                            + ".sizeOf() is reporting inconsistent results!");
                }

                // With maxSize -1, even a total of 0 is above the limit, so the loop runs until
                // the map is empty.
                if (currentSize <= maxSize || map.isEmpty()) {
                    break;
                }

                Map.Entry<K, V> toEvict = map.entrySet().iterator().next();
                if (toEvict == null) {
                    break;
                }
                key = toEvict.getKey();
                value = toEvict.getValue();
                map.remove(key);
                // Expiry is dropped together with the entry so expiryTimes does not keep evicted
                // keys.
                removeExpiry(key);
                currentSize -= sizeOfEntry(key, value);
                evictionCount++;
            }

            // Outside the lock, so the next pass re-reads state that other threads may have
            // changed.
            entryRemoved(true, key, value, null);
        }
    }

    /**
     * Removes the cached value for {@code key}.
     *
     * @return the previous value mapped by {@code key}.
     */
    public final V remove(K key) {
        if (key == null) {
            throw new NullPointerException("key == null");
        }

        V previous;
        synchronized (this) {
            previous = map.remove(key);
            if (previous != null) {
                currentSize -= sizeOfEntry(key, previous);
                // The expiry is removed only when a value was present.
                removeExpiry(key);
            }
        }

        if (previous != null) {
            entryRemoved(false, key, previous, null);
        }

        return previous;
    }

    /**
     * Called for entries that have been evicted or removed. This method is
     * invoked when a value is evicted to make space, removed by a call to
     * {@link #remove}, or replaced by a call to {@link #put}. The default
     * implementation does nothing.
     *
     * <p>The method is called without synchronization: other threads may
     * access the cache while this method is executing.
     *
     * @param evicted true if the entry is being removed to make space, false
     *     if the removal was caused by a {@link #put} or {@link #remove}.
     * @param newValue the new value for {@code key}, if it exists. If non-null,
     *     this removal was caused by a {@link #put}. Otherwise it was caused by
     *     an eviction or a {@link #remove}.
     */
    protected void entryRemoved(boolean evicted, K key, V oldValue, V newValue) {}

    /**
     * Called after a cache miss to compute a value for the corresponding key.
     * Returns the computed value or null if no value can be computed. The
     * default implementation returns null.
     *
     * <p>The method is called without synchronization: other threads may
     * access the cache while this method is executing.
     *
     * <p>If a value for {@code key} exists in the cache when this method
     * returns, the created value will be released with {@link #entryRemoved}
     * and discarded. This can occur when multiple threads request the same key
     * at the same time (causing multiple values to be created), or when one
     * thread calls {@link #put} while another is creating a value for the same
     * key.
     */
    protected V create(K key) {
        return null;
    }

    /**
     * Zero is accepted, but a negative size is rejected so it can never lower currentSize.
     */
    private int sizeOfEntry(K key, V value) {
        int result = sizeOf(key, value);
        if (result < 0) {
            throw new IllegalStateException("Negative size: " + key + "=" + value);
        }
        return result;
    }

    /**
     * Returns the size of the entry for {@code key} and {@code value} in
     * arbitrary units. The default implementation returns 1 so that size
     * is the number of entries and max size is the maximum number of entries.
     *
     * <p>An entry's size must not change while it is in the cache.
     */
    protected int sizeOf(K key, V value) {
        return 1;
    }

    /**
     * Clear the cache, calling {@link #entryRemoved} on each removed entry.
     */
    public final void evictAll() {
        // -1 rather than 0, so entries of size 0 are evicted too.
        trimToSize(-1);
    }

    /**
     * For caches that do not override {@link #sizeOf}, this returns the number
     * of entries in the cache. For all other caches, this returns the sum of
     * the sizes of the entries in this cache.
     */
    public final synchronized int size() {
        return currentSize;
    }

    /**
     * For caches that do not override {@link #sizeOf}, this returns the maximum
     * number of entries in the cache. For all other caches, this returns the
     * maximum sum of the sizes of the entries in this cache.
     */
    public final synchronized int maxSize() {
        return maxSize;
    }

    /**
     * Returns the number of times {@link #get} returned a value that was
     * already present in the cache.
     */
    public final synchronized int hitCount() {
        return hitCount;
    }

    /**
     * Returns the number of times {@link #get} returned null or required a new
     * value to be created.
     */
    public final synchronized int missCount() {
        return missCount;
    }

    /**
     * Returns the number of times {@link #create(Object)} returned a value.
     */
    public final synchronized int createCount() {
        return createCount;
    }

    /**
     * Returns the number of times {@link #put} was called.
     */
    public final synchronized int putCount() {
        return putCount;
    }

    /**
     * Returns the number of values that have been evicted.
     */
    public final synchronized int evictionCount() {
        return evictionCount;
    }

    /**
     * Returns a copy of the current contents of the cache, ordered from least
     * recently accessed to most recently accessed.
     */
    public final synchronized Map<K, V> snapshot() {
        return new LinkedHashMap<K, V>(map);
    }

    @Override
    public final synchronized String toString() {
        int accesses = hitCount + missCount;
        // Integer percentage: 2 hits out of 3 accesses gives 66. The check avoids dividing by zero
        // before any access.
        int hitPercent = accesses != 0 ? (100 * hitCount / accesses) : 0;
        return String.format(Locale.getDefault(), "ExpiringLruCache[maxSize=%d,hits=%d,misses=%d,hitRate=%d%%]",
                maxSize, hitCount, missCount, hitPercent);
    }

    /**
     * Get the current time since boot in millis.
     */
    long now() {
        // Milliseconds since boot, including deep sleep, so expiry is not affected by changes to
        // the wall clock.
        return SystemClock.elapsedRealtime();
    }

    /**
     * Get the expiry time of an item in the cache.
     * @param key key whose expiry time is desired
     * @return The expiry time if the key exists, or 0 if it does not
     */
    long getExpiryTime(K key) {
        // Not synchronized here; callers in this class call it while holding the cache lock.
        final Long expiry = expiryTimes.get(key);
        return expiry == null ? 0 : expiry;
    }

    /**
     * Remove the expiry time of an item in the cache.
     * @param key key whose expiry time should be removed
     */
    void removeExpiry(K key) {
        expiryTimes.remove(key);
    }

    /**
     * Allows for dynamic tuning of timeouts for cache entries. Non-positive values are ignored.
     */
    synchronized public void setTimeOut(long timeOut) {
        // Only entries put or created afterwards get the new timeout; existing expiry times are
        // kept.
        if (timeOut > 0) {
            this.timeOut = timeOut;
        }
    }
}
