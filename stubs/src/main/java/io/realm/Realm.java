// Stand-in for Realm Java (io.realm): Realm is native Android code that cannot run on the JVM, so
// this is a working in-memory object store with the calls the app makes: init/default
// configuration, where(Class) queries, transactions (executeTransaction; executeTransactionAsync
// runs at once and has completed when it returns), copyToRealm(OrUpdate)/insert(OrUpdate),
// copyFromRealm, delete(Class)/deleteAll and deleteRealm. Data lives for the process only.
package io.realm;

import android.content.Context;

import java.util.Collection;

public class Realm implements java.io.Closeable {
    private static volatile Context applicationContext;
    private static volatile RealmConfiguration defaultConfiguration;

    private final RealmConfiguration configuration;
    private boolean closed;
    private boolean inTransaction;

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }

    /** Handle of an asynchronous transaction (already finished here). */
    public static final class RealmAsyncTask {
        public void cancel() {}

        public boolean isCancelled() { return false; }
    }

    private Realm(RealmConfiguration configuration) { this.configuration = configuration; }

    public static synchronized void init(Context context) {
        if (context == null) throw new IllegalArgumentException("Non-null context required.");
        if (applicationContext == null) {
            Context app = context.getApplicationContext();
            applicationContext = app != null ? app : context;
            if (defaultConfiguration == null) defaultConfiguration = new RealmConfiguration.Builder(applicationContext).build();
        }
    }

    public static Context getApplicationContext() { return applicationContext; }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        defaultConfiguration = configuration;
    }

    public static RealmConfiguration getDefaultConfiguration() { return defaultConfiguration; }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration = defaultConfiguration;
        if (configuration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        // A new instance on every call, unlike Realm, which reference-counts one cached instance
        // per thread; closing one instance here leaves the others usable.
        return new Realm(configuration);
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        return new Realm(configuration);
    }

    /** Deletes every object kept for the configuration. */
    public static boolean deleteRealm(RealmConfiguration configuration) {
        // Clears the store even while instances of the configuration are open, unlike Realm, which
        // throws IllegalStateException then.
        configuration.store.clear();
        return true;
    }

    public RealmConfiguration getConfiguration() { return configuration; }

    public void checkIfValid() {
        if (closed) throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
    }

    @Override
    public void close() { closed = true; }

    public boolean isClosed() { return closed; }

    public boolean isEmpty() {
        checkIfValid();
        return configuration.store.isEmpty();
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<E>(configuration.store, clazz);
    }

    public void beginTransaction() {
        checkIfValid();
        if (inTransaction) throw new IllegalStateException("The Realm is already in a write transaction");
        inTransaction = true;
    }

    public void commitTransaction() {
        checkIfValid();
        inTransaction = false;
    }

    public void cancelTransaction() { inTransaction = false; }

    public boolean isInTransaction() { return inTransaction; }

    public void executeTransaction(Transaction transaction) {
        if (transaction == null) throw new IllegalArgumentException("Transaction should not be null");
        beginTransaction();
        try {
            transaction.execute(this);
        } finally {
            // Commits even when execute throws, and writes made before the throw stay in the
            // store; Realm cancels the transaction and discards them.
            commitTransaction();
        }
    }

    public RealmAsyncTask executeTransactionAsync(Transaction transaction) {
        return executeTransactionAsync(transaction, null, null);
    }

    public RealmAsyncTask executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess) {
        return executeTransactionAsync(transaction, onSuccess, null);
    }

    public RealmAsyncTask executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess, Transaction.OnError onError) {
        if (transaction == null) throw new IllegalArgumentException("Transaction should not be null");
        checkIfValid();
        Realm background = new Realm(configuration);
        try {
            background.executeTransaction(transaction);
        } catch (RuntimeException e) {
            if (onError == null) throw e;
            onError.onError(e);
            return new RealmAsyncTask();
        } finally {
            background.close();
        }
        if (onSuccess != null) onSuccess.onSuccess();
        return new RealmAsyncTask();
    }

    public <E extends RealmObject> E copyToRealm(E object) {
        checkIfValid();
        // No write-transaction check here; Realm throws IllegalStateException when an object is
        // copied outside a transaction.
        return configuration.store.put(object, false);
    }

    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkIfValid();
        return configuration.store.put(object, true);
    }

    public void insert(RealmObject object) {
        checkIfValid();
        configuration.store.put(object, false);
    }

    public void insertOrUpdate(RealmObject object) {
        checkIfValid();
        configuration.store.put(object, true);
    }

    public void insertOrUpdate(Collection<? extends RealmObject> objects) {
        for (RealmObject object : objects) insertOrUpdate(object);
    }

    /** A detached copy: changes to it are not stored until it is inserted again. */
    public <E extends RealmObject> E copyFromRealm(E object) {
        checkIfValid();
        if (!object.isManaged()) throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        return RealmStore.copy(object, new java.util.IdentityHashMap<Object, Object>());
    }

    public void delete(Class<? extends RealmObject> clazz) {
        checkIfValid();
        configuration.store.removeAll(clazz);
    }

    public void deleteAll() {
        checkIfValid();
        configuration.store.clear();
    }
}
