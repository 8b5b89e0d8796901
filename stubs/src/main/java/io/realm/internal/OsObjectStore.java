// Stand-in for Realm Java (io.realm.internal): runs an action while holding the lock of a Realm's
// storage. The in-memory store is locked on its configuration.
package io.realm.internal;

import io.realm.RealmConfiguration;

public final class OsObjectStore {
    private OsObjectStore() {}

    public static boolean callWithLock(RealmConfiguration configuration, Runnable runnable) {
        synchronized (configuration) {
            runnable.run();
            return true;
        }
    }
}
