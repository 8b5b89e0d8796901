package com.pelvarel.mobileapp.universalapplication.storage

import io.realm.Realm
import io.realm.RealmConfiguration
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Runs under the Realm file lock (OsObjectStore.callWithLock) and deletes the files of
 * [configuration]; [didDeleteFile] tells whether the deletion succeeded.
 */
class DeleteRealmAction(
    private val configuration: RealmConfiguration,
    private val didDeleteFile: AtomicBoolean
) : Runnable {
    override fun run() {
        didDeleteFile.set(Realm.deleteRealm(configuration))
    }
}
