package com.welsavel.sdk.catalog;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.welsavel.sdk.WelsavelSdk;
import com.welsavel.sdk.catalog.request.category.CategoriesResponse;
import com.welsavel.sdk.catalog.request.category.Category;
import com.welsavel.sdk.catalog.search.BaseSearchCallback;
import com.welsavel.sdk.catalog.search.GpSearch;
import com.welsavel.sdk.catalog.search.GpSearchRequest;
import com.welsavel.sdk.network.GpCallbackApi;
import com.welsavel.sdk.network.GpRequest;

import java.util.Comparator;
import java.util.Deque;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The PreFetchManager queues queries that have been identified as possible future searches, and pulls them down and caches
 * them in the background on a pool of worker threads.
 */
public class PreFetchManager {

    final static String TAG = PreFetchManager.class.getSimpleName();
    static Handler mainHandler;
    /**
     * Sequence numbers for prefetch requests, used to order requests of equal priority.
     */
    private static AtomicLong sequenceCounter = new AtomicLong(0);

    private static PreFetchManager instance = null;

    /**
     * Lock used to pause queue workers. Anything that needs to hold onto a reference to {@link PreFetchManager#paused}
     * must hold onto {@link #pauseLock}.
     */
    private final Object pauseLock = new Object();
    private final Object threadLock = new Object();
    private final AtomicBoolean enabled = new AtomicBoolean(true);
    private boolean paused = false;
    /**
     * Ordered by RequestComparator. Workers take pollLast, so the highest priority goes first and,
     * within a priority, the newest request.
     */
    private final TreeSet<PreFetchRequest> pendingQueue;
    /**
     * Keyed by "query.priority". A key lives from addToQueue until processRequest finishes, which
     * blocks requeuing of a pending or in-flight query at the same priority.
     */
    private final TreeMap<String, PreFetchRequest> queuedKeys;
    private final Deque<Thread> threads;
    private final Deque<QueueWorker> workers;
    private int threadCount;
    /**
     * -1 means the queue has no size limit.
     */
    private int maxQueueSize = 10;
    private static AtomicLong workerIdCounter = new AtomicLong(0);

    /**
     * Initialize the manager.
     */
    public static void initialize() {
        if (PreFetchManager.mainHandler == null) {
            PreFetchManager.mainHandler = new Handler(Looper.getMainLooper());
        }
        if (instance == null) {
            instance = new PreFetchManager();
        }
    }

    /**
     * Get the instance of the {@link PreFetchManager}. If it has not been initialized, a new unshared instance is returned.
     *
     * @return The shared instance of the {@link PreFetchManager}.
     */
    public static PreFetchManager getInstance() {
        if (instance == null) {
            // Each such call builds another manager, and each one starts its own three worker
            // threads.
            return new PreFetchManager();
        }
        return instance;
    }

    /**
     * Private constructor to build worker threads.
     */
    private PreFetchManager() {
        this.pendingQueue = new TreeSet<>(new RequestComparator());
        this.queuedKeys = new TreeMap<>();
        this.threads = new LinkedList<>();
        this.workers = new LinkedList<>();
        this.threadCount = 3;
        maxQueueSize = 10;
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        for (int i = 0; i < this.threadCount; ++i) {
            QueueWorker worker = new QueueWorker();
            Thread thread = new Thread(worker);
            threads.add(thread);
            workers.add(worker);
            thread.start();
        }
    }

    public void setMaxQueueSize(int size) {
        // Zero or a negative size removes the limit.
        maxQueueSize = (size <= 0) ? -1 : size;
    }

    /**
     * Set the number of products from search responses to save in memory.
     * @param numProducts The number of products to store in the cache.
     */
    public void setMaxCacheSize(int numProducts) {
        // The limit is counted in products, because ProductResponseCache.sizeOf counts products.
        // Non-positive values are ignored.
        if (numProducts > 0) {
            CatalogManager.getInstance().productResponseCache.resize(numProducts);
        }
    }

    /**
     * Set the timeout for cached search responses.
     * @param timeOut Time in milliseconds for cached products to live.
     */
    public void setCacheTimeOut(long timeOut) {
        CatalogManager.getInstance().productResponseCache.setTimeOut(timeOut);
    }

    /**
     * Allow tuning of the number of workers that will fetch prefetch requests.
     *
     * Implementation note: {@link #workers} should be modified while holding onto the {@link #threadLock}.
     *
     * @param numThreads The number of worker threads. Must be positive.
     */
    public void setNumberWorkerThreads(int numThreads) {
        synchronized (threadLock) {
            if (numThreads <= 0 || numThreads == threadCount) {
                return;
            }

            if (numThreads > threadCount) {
                int delta = numThreads - threadCount;
                for (int i = 0; i < delta; ++i) {
                    QueueWorker worker = new QueueWorker();
                    Thread thread = new Thread(worker);
                    threads.add(thread);
                    workers.add(worker);
                    thread.start();
                }
                threadCount = numThreads;
            } else {
                int delta = threadCount - numThreads;
                for (int i = 0; i < delta; ++i) {
                    // Shrinking flags the oldest workers. A worker checks the flag only at the top
                    // of its loop, so one waiting on an empty queue exits only after it is woken.
                    workers.pollFirst().stopRequested.set(true);
                    threads.pollFirst();
                }
                threadCount = numThreads;
            }
        }
    }

    /**
     * Allow the PreFetchManager to be enabled or disabled at will.
     *
     * @param enabled Whether to enable the prefetch manager.
     */
    public void setIsPreFetchEnabled(boolean enabled) {
        this.enabled.set(enabled);
    }

    /**
     * Method run by queue workers. A {@link PreFetchRequest} uses its internal request if it exists, and otherwise
     * creates one from its query. The fetched data is stored in the cache and, if the request carried a callback,
     * that callback is notified on the main thread.
     *
     * Implementation note: This method blocks while fetching and should not be called from the main thread.
     *
     * @param prefetch The request that needs to be processed
     */
    private void processRequest(final PreFetchRequest prefetch) {
        final GpCallbackApi<GpSearch.ResponseApi> callback;
        if (prefetch.request == null) {
            callback = null;
        } else {
            final GpRequest request = prefetch.request;
            callback = request.getCallback();
            // The callback is kept locally and cleared on the request; this method delivers it
            // itself.
            request.setGpCallback(null);
        }

        try {
            GpSearchRequest request;
            if (prefetch.request == null) {
                request = CatalogManager.getInstance().createSearchRequest(prefetch.query);
            } else {
                request = prefetch.request;
            }
            final GpSearch.ResponseApi response = BaseSearchCallback.processAndSerializeSearchResponse(request.blockThreadGetResponse());
            // The key is ignored by ProductResponseCache.sizeOf, so 0 is passed. The result is the
            // product count.
            final int responseSize = CatalogManager.getInstance().productResponseCache.sizeOf(0, response);
            // Responses this large are not cached
            if (responseSize < 20000) {
                // Same key that PreFetchRequest.cacheKey computes, so queueIfNotCached finds this
                // entry later.
                CatalogManager.getInstance().productResponseCache.put(request.hashCode(), response);
            }
            // Only requests from queueRequest carry a callback; category prefetches only fill the
            // cache.
            if (prefetch.request != null) {
                if (callback != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onComplete(response);
                        }
                    });
                }
            }
        } catch (final Exception e) {
            WelsavelSdk.getLogger().e(TAG, e.getMessage(), e);
            if (callback != null) {
                // Like onComplete, onError is delivered on the main thread.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(-2, e.getMessage(), e);
                    }
                });
            }
        } finally {
            synchronized (queuedKeys) {
                // Runs on success and on failure, so the same query can be queued again later.
                queuedKeys.remove(prefetch.toString());
            }
        }
    }

    /**
     * Change the state of the queue to paused.
     */
    public void pauseQueue() {
        synchronized (pauseLock) {
            // Workers check this only before taking the next request; a fetch already running
            // completes.
            this.paused = true;
        }
    }

    /**
     * Change the state of the queue to unpaused.
     */
    public void resumeQueue() {
        synchronized (pauseLock) {
            this.paused = false;
            pauseLock.notifyAll();
        }
    }

    /**
     * Queue the children of the selected category for prefetching.
     * @param category The selected category.
     */
    public void notifyCategoryWasSelected(Category category) {
        notifyCategoriesWasSelected(category.getChildListNoSideEffects());
    }

    /**
     * Queue the categories of a browse response for prefetching.
     * @param response The browse response.
     */
    public void notifyBrowse(CategoriesResponse response) {
        notifyCategoriesWasSelected(response.getCategories());
    }

    /**
     * Queue {@code categories} to fetch for displaying to the user. Only categories that have no subcategories of
     * their own and whose results are not already cached are queued.
     * @param categories List of categories to fetch.
     */
    public void notifyCategoriesWasSelected(List<Category> categories) {
        if (enabled.get() && categories != null) {
            LinkedList<String> browseQueries = new LinkedList<>();

            // Find potential browse queries. The potential browse queries are queries to categories that have no subcategories
            for (Category cat : categories) {
                final List<Category> preChildren = cat.getChildListNoSideEffects();
                // Only leaf categories are prefetched; a category with children is skipped.
                if (preChildren != null && !preChildren.isEmpty()) {
                    continue;
                }

                final String query = cat.getQuery();
                if (!TextUtils.isEmpty(query)) {
                    browseQueries.add(query);
                }
            }
            if (!browseQueries.isEmpty()) {
                // Add the collected categories to the queue in reverse to attempt to ensure that this classes LIFO behavior
                // works as expected
                Iterator<String> descendingQueryItr = browseQueries.descendingIterator();
                while(descendingQueryItr.hasNext()) {
                    queueIfNotCached(descendingQueryItr.next());
                }
            }
        }
    }

    /**
     * Queue query if it is not already cached. A return value of true indicates that this query was passed on to the
     * queue (where it may be dropped as a duplicate). A return value of false indicates that the query was already in
     * the cache.
     *
     * @param query The query (or category) to issue a prefetch request for.
     * @return Whether the request was passed on to the queue.
     */
    private boolean queueIfNotCached(String query) {
        boolean returnValue = true;
        // Category queries are queued with the lowest priority
        final PreFetchRequest prefetch = new PreFetchRequest(query, 0);
        final Integer key = prefetch.cacheKey();
        // This lookup also refreshes the entry's LRU position, updates hit and miss counts, and
        // drops an expired entry.
        final GpSearch.ResponseApi response = CatalogManager.getInstance().productResponseCache.get(key);
        if (response != null) {
            // Query is already present in the cache
            returnValue = false;
        } else {
            addToQueue(prefetch);
        }
        return returnValue;
    }

    /**
     * Add a prefetch request to the prefetch queue. Access to {@link #queuedKeys} is synchronized first, followed by
     * synchronizing on {@link #pendingQueue}.
     *
     * @param prefetch The queue request. Deduplicated against previously seen requests.
     */
    private void addToQueue(PreFetchRequest prefetch) {
        final String key = prefetch.toString();
        // Lock order is queuedKeys, then pendingQueue. processRequest takes only queuedKeys and
        // workers only pendingQueue, so no thread waits in the reverse order.
        synchronized (queuedKeys) {
            // Add to the pending queue the latest request for this query
            if (!queuedKeys.containsKey(key)) {
                queuedKeys.put(key, prefetch);
                final TreeSet<PreFetchRequest> pending = this.pendingQueue;
                synchronized (pending) {
                    // When full, drop the oldest lowest-priority request
                    if (maxQueueSize > 0 && pending.size() >= maxQueueSize ) {
                        // When full, the oldest priority-0 request is dropped. If the lowest entry
                        // has a higher priority, nothing is dropped and the queue grows past the
                        // limit.
                        if (pending.first().priority == 0) {
                            queuedKeys.remove(pending.pollFirst().toString());
                        }
                    }
                    pending.add(prefetch);
                    // Wakes the workers waiting on the empty queue.
                    pending.notifyAll();
                }
            }
        }
    }

    /**
     * An entry point for an outside event to ask the prefetch service to queue a request.
     *
     * @param query The query to key off of
     * @param request The request to issue if a response is seen for the query
     * @param <R> The type of the response
     */
    <R extends GpSearch.ResponseApi> void queueRequest(String query, GpSearchRequest<R> request) {
        // Priority 10 orders this ahead of every category prefetch.
        final PreFetchRequest prefetch = new PreFetchRequest(query, 10);
        prefetch.request = request;
        addToQueue(prefetch);
    }

    /**
     * Worker that extracts {@link PreFetchRequest}s from the queue and processes them. The highest ordered request
     * according to the {@link RequestComparator} is taken off the queue first.
     */
    class QueueWorker implements Runnable {
        AtomicBoolean stopRequested = new AtomicBoolean(false);
        final long workerId = workerIdCounter.incrementAndGet();

        @Override
        public void run() {
            // Continually issuing requests
            while (true) {
                try {
                     // Handle pause events
                    synchronized (pauseLock) {
                        // A loop rather than an if, so a worker that wakes while still paused
                        // waits again.
                        while (paused) {
                            pauseLock.wait();
                        }
                    }
                    if (stopRequested.get()) {
                        break;
                    }
                    final PreFetchRequest prefetch;
                    synchronized (pendingQueue) {
                        prefetch = pendingQueue.pollLast();
                        if (prefetch == null) {
                            // Waiting releases the queue lock. After waking, the loop re-checks
                            // pause and stop before polling again.
                            pendingQueue.wait();
                            continue;
                        }
                    }
                    processRequest(prefetch);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static class ProductResponseCache extends ExpiringLruCache<Integer, GpSearch.ResponseApi> {

        public ProductResponseCache() {
            // Budget of 20000 products; entries live 15 minutes.
            super(20000, TimeUnit.MINUTES.toMillis(15L));
        }

        @Override
        protected int sizeOf(Integer key, GpSearch.ResponseApi value) {
            final List products = value.getProducts();
            if (products == null) {
                // A response with no product list costs nothing against the budget.
                return 0;
            } else {
                return products.size();
            }
        }
    }

    /**
     * Comparator between two {@link PreFetchRequest}s based on a hierarchy of (priority asc, sequence asc).
     */
    static class RequestComparator implements Comparator {

        @Override
        public int compare(Object o1, Object o2) {
            return compareRequests((PreFetchRequest)o1, (PreFetchRequest)o2);
        }

        /**
         * Sequences are unique, so 0 is returned only for the same request. first() is the
         * lowest-priority oldest request; last() is the highest-priority newest one.
         */
        public int compareRequests(PreFetchRequest r1, PreFetchRequest r2) {
            final int priorityCompare;
            if (r1.priority < r2.priority) {
                priorityCompare = -1;
            } else if (r1.priority == r2.priority) {
                priorityCompare = 0;
            } else {
                priorityCompare = 1;
            }
            if (priorityCompare == 0) {
                int sequenceCompare;
                if(r1.sequence < r2.sequence) {
                    sequenceCompare = -1;
                } else if (r1.sequence == r2.sequence) {
                    sequenceCompare = 0;
                } else {
                    sequenceCompare = 1;
                }
                return sequenceCompare;
            }
            return priorityCompare;
        }
    }

    /**
     * Description of a pending prefetch. These are used for two purposes:
     * 1 - To be ordered in the queue by the {@link RequestComparator}, which relies on priority and sequence.
     * 2 - As representations of prefetches that can be compared against prefetches already in the queue.
     *
     * A prefetch queued through {@link PreFetchManager#queueRequest} carries its filled {@link PreFetchRequest#request}.
     */
    static class PreFetchRequest implements Comparable {
        final String query;
        final int priority;
        final Long sequence;
        String description = null;

        /**
         * Cache key for this object. This might already exist as {@link PreFetchRequest#request}'s internal query but that can't be assumed as being true.
         */
        private Integer cachedHash = null;

        /**
         * GpSearchRequest to be issued when this object is pulled from the queue. If null, a request is created from the query.
         */
        GpSearchRequest<? extends GpSearch.ResponseApi> request = null;

        /**
         * Compare to another {@link PreFetchRequest} by their string form of query and priority.
         *
         * @param o The other {@link PreFetchRequest} object.
         * @return The result of comparing the string forms
         */
        @Override
        public int compareTo(Object o) {
            return compareByKey((PreFetchRequest) o);
        }

        /**
         * Integer constructor for prefetch object
         * @param query The query
         * @param priority The priority of the object in the queue.
         */
        PreFetchRequest(String query, int priority) {
            this.query = query;
            this.priority = priority;
            sequence = sequenceCounter.getAndIncrement();
        }

        /**
         * Comparison by key only
         */
        public int compareByKey(PreFetchRequest that) {
            return this.toString().compareTo(that.toString());
        }

        /**
         * toString implementation based on the string printing of {@code query} and {@code priority}
         */
        @Override
        public String toString() {
            if (description == null) {
                // Built once, for example "shoes.0" for query "shoes" at priority 0. A null query
                // gives "null.0".
                description = String.format(Locale.US, "%s.%d", query, priority);
            }

            return description;
        }

        /**
         * Generate or retrieve the cache key of this object.
         * @return Integer version of hash
         */
        Integer cacheKey() {
            // Memoized. Without a request, the first call builds a search request from the query
            // only to take its hash.
            if (cachedHash != null)  {
                return cachedHash;
            }

            if (request == null) {
                cachedHash = CatalogManager.getInstance().createSearchRequest(query).hashCode();
            } else {
                cachedHash = request.hashCode();
            }

            return cachedHash;
        }
    }
}
