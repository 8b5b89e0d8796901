/*
 * Stores queue tokens per event in Realm, looks them up by target, refreshes an event's token and
 * removes an event's record. Every write here runs synchronously on the caller's thread, so a
 * change is visible as soon as the call returns.
 */
package com.pelvarel.mobileapp.universalapplication.storage.models.queueit

import com.pelvarel.mobileapp.webservice.models.QueueIt
import com.pelvarel.mobileapp.webservice.storage.queueit.QueueItDB

import io.realm.Realm

object QueueItTransactions {

    fun convertFromWS(ws: QueueIt?): QueueItDB? {
        // A null input gives null, so save then writes nothing.
        return ws?.run { QueueItDB(event, token, target) }
    }

    fun save(realmInstance: Realm, queueItDB: QueueItDB?) {
        queueItDB?.let {
            realmInstance.executeTransaction { item -> item.insertOrUpdate(it) }
        }
    }

    @JvmStatic
    fun getQueueItEventByTarget(realmInstance: Realm, target: String): QueueItDB? {
        try {
            realmInstance.checkIfValid()
            val query = realmInstance.where(QueueItDB::class.java)
            query.equalTo("target", target)
            return query.findFirst()
        } catch (error: IndexOutOfBoundsException) {
            return null
        }
    }

    @JvmStatic
    fun updateQueueItToken(realmInstance: Realm, event: String, token: String) {
        try {
            realmInstance.checkIfValid()
            val query = realmInstance.where(QueueItDB::class.java)
            query.equalTo("event", event)
            val queueItDB = query.findFirst()
            // The transaction is opened even when no record matches; it then commits with no
            // change.
            realmInstance.beginTransaction()
            queueItDB?.let { it.token = token }
            realmInstance.commitTransaction()
        } catch (error: IndexOutOfBoundsException) {
            //Do Nothing
        }
    }

    fun deleteQueueItEvent(realm: Realm?, event: String) {
        realm?.run {
            checkIfValid()
            val query = realm.where(QueueItDB::class.java)
            query.equalTo("event", event)
            val queueItDB = query.findFirst()
            // The lookup runs outside the transaction and only the delete runs inside it; a
            // missing record leaves the table untouched.
            executeTransaction {
                queueItDB?.deleteFromRealm()
            }
        }
    }
}
