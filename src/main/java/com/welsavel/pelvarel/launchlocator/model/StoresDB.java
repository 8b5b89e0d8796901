/*
 * Caches launch store details as JSON rows in the "LaunchStore" table and in the static
 * allLaunchStores array, and fetches stores that are missing from the "stores" endpoint. After a
 * reservation sync, getMissingStores picks one reservation per store id that is not in memory. The
 * list overload of getMissingStore then requests them one at a time, passes each response to
 * LaunchLocatorDB.addStoreUpdateReservation, and finally reloads reservations and stores from disk
 * and calls finishUpdate. The String overload is a standalone lookup that reports each returned
 * store through StoreResultCallback.
 */
package com.welsavel.pelvarel.launchlocator.model;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welsavel.pelvarel.WelsaVel;
import com.welsavel.pelvarel.launchlocator.model.network.SearchRequest;
import com.welsavel.pelvarel.launchlocator.model.network.SearchResult;
import com.welsavel.pelvarel.launchlocator.model.network.SearchResult.SearchStoreResult;
import com.welsavel.pelvarel.utils.network.SimpleNetworkRequest;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class StoresDB {

    /**
     * Invoked once for each store in a "stores" response.
     */
    public interface StoreResultCallback {
        void onComplete(SearchStoreResult storeResult);
    }

    /**
     * Must run after ReservationDB.allReservations is set, since it iterates that array. The
     * TreeSet keeps one reservation per store id, so two reservations at store 42 cause one
     * request. With nothing missing, the update finishes at once.
     */
    static void getMissingStores(Runnable updateCB, boolean willStopLoading) {
        Set<Long> storeIds = new TreeSet<>();
        List<Reservation> missingStores = new LinkedList<>();
        for (Reservation r : ReservationDB.allReservations) {
            Long storeId = r.getStoreId();
            if (storeId != null) {
                SearchStoreResult store = getStoreFromMemory(storeId);
                if (store == null && !storeIds.contains(storeId)) {
                    missingStores.add(r);
                    storeIds.add(storeId);
                }
            }
        }
        if (missingStores.isEmpty())
            LaunchLocatorDB.finishUpdate(updateCB, willStopLoading);
        else
            getMissingStore(missingStores, updateCB, willStopLoading);
    }


    /**
     * The callback is not called when the response is null or the request fails, because onError
     * only defers to the base class.
     */
    public static void getMissingStore(final String storeId, final StoreResultCallback storeResultCallback) {
        SimpleNetworkRequest req = new SimpleNetworkRequest("stores") {
            {
                Gson gson = new Gson();
                JsonParser parser = new JsonParser();
                addElement("store_id", storeId);
                // STORE_FIELDS is serialized by Gson and parsed back so it can be added as a
                // JsonArray; it must serialize to a JSON array or getAsJsonArray throws.
                addElement("store_fields", parser.parse(gson.toJson(SearchRequest.STORE_FIELDS)).getAsJsonArray());
            }

            @Override
            public void onComplete(JsonObject resp) {
                if (resp != null) {
                    Gson gson = new Gson();
                    // Expects the response to carry a "stores" array and reports each element in
                    // order.
                    JsonArray stores = resp.get("stores").getAsJsonArray();
                    for (JsonElement store : stores) {
                        SearchResult.SearchStoreResult searchResult = gson.fromJson(store, SearchResult.SearchStoreResult.class);
                        storeResultCallback.onComplete(searchResult);
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage, Exception exception) {
                super.onError(errorCode, errorMessage, exception);
            }
        };
        req.make();
    }

    /**
     * Removes the first reservation before sending, so the list shrinks by one per call. The list
     * must not be empty, or iter.next throws; getMissingStores calls this only with a non-empty
     * list.
     */
    static void getMissingStore(final List<Reservation> missingStores, final Runnable updateCB, final boolean willStopLoading) {
        Iterator<Reservation> iter = missingStores.iterator();
        final Reservation reservation = iter.next();
        iter.remove();
        SimpleNetworkRequest req = new SimpleNetworkRequest("stores") {
            {
                Gson gson = new Gson();
                JsonParser parser = new JsonParser();
                addElement("store_id", reservation.getStoreId());
                addElement("store_fields", parser.parse(gson.toJson(SearchRequest.STORE_FIELDS)).getAsJsonArray());
            }

            @Override
            public void onComplete(JsonObject resp) {
                if (resp != null) {
                    Gson gson = new Gson();
                    SearchResult searchResult = gson.fromJson(resp, SearchResult.class);
                    LaunchLocatorDB.addStoreUpdateReservation(searchResult, reservation);
                }
                // Requests are chained, not parallel: N missing stores mean N sequential calls.
                // The refresh and finish run only after the last one.
                if (!iter.hasNext()) {
                    ensureMemoryIsFresh();
                    LaunchLocatorDB.finishUpdate(updateCB, willStopLoading);
                } else
                    getMissingStore(missingStores, updateCB, willStopLoading);
            }

            @Override
            public void onError(int errorCode, String errorMessage, Exception exception) {
                super.onError(errorCode, errorMessage, exception);
                ensureMemoryIsFresh();
                LaunchLocatorDB.finishUpdate(updateCB, willStopLoading);
            }
        };
        req.make();
    }

    /**
     * Reservations are reloaded before stores, both from the rows written during the chain.
     */
    static void ensureMemoryIsFresh() {
        ReservationDB.updateReservationsInMemory();
        updateStoresInMemory();
    }

    static void updateStoresInMemory() {
        allLaunchStores = null;
        allLaunchStores = getStoresFromDisk();
    }

    /**
     * Writes into the caller's database in one transaction; any exception rolls the whole batch
     * back. Stores with an empty zip code or one containing "online" are skipped, so "online" is
     * dropped while "10001" is stored under its store id.
     */
    static void addStores(List<SearchStoreResult> stores, SQLiteDatabase db, String tableName) {
        db.beginTransaction();
        try {
            Gson gson = new Gson();
            String insertStmnt = String.format("INSERT OR REPLACE INTO %s (%s, %s) VALUES (?,?)",
                    tableName, LaunchLocatorDB.COLS_KEY_JSON[0], LaunchLocatorDB.COLS_KEY_JSON[1]);
            SQLiteStatement statement = db.compileStatement(insertStmnt);
            try {
                for (SearchStoreResult store : stores) {
                    String zip = store.getStore_zipcode();
                    if (TextUtils.isEmpty(zip) || zip.contains("online"))
                        continue;
                    long id = store.getStore_id();
                    String json = gson.toJson(store);
                    statement.bindLong(1, id);
                    statement.bindString(2, json);
                    statement.executeInsert();
                    statement.clearBindings();
                }
            } finally {
                statement.close();
            }
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Filled by updateStoresInMemory; getStoreFromMemory scans it directly.
     */
    static SearchStoreResult[] allLaunchStores = null;

    static SearchStoreResult[] getLaunchStores() {
        LaunchLocatorDB.loadFromDisk();
        return allLaunchStores;
    }

    /**
     * Linear scan comparing the unboxed id with each store's id; a null id or no match gives null.
     */
    static SearchStoreResult getStoreFromMemory(Long storeId) {
        if (storeId != null) {
            for (SearchStoreResult result : allLaunchStores) {
                long id = result.getStore_id();
                if (storeId == id)
                    return result;
            }
            return null;
        }
        return null;
    }

    /**
     * Unlike the reservation reader, exceptions propagate after the helper is closed. The result
     * is a new array and is not assigned to allLaunchStores here.
     */
    static SearchStoreResult[] getStoresFromDisk() {
        List<SearchStoreResult> list = new ArrayList<>();
        GpDbHelper gpDbHelper = new GpDbHelper(WelsaVel.getAppContext());
        try {
            SQLiteDatabase db = gpDbHelper.getReadableDatabase();
            Gson gson = new Gson();
            String[] cols = {LaunchLocatorDB.COLS_KEY_JSON[1]};
            Cursor cursor = db.query("LaunchStore", cols, null, null, null, null, null);
            try {
                while (cursor.moveToNext()) {
                    String str = cursor.getString(0);
                    SearchStoreResult store = gson.fromJson(str, SearchStoreResult.class);
                    list.add(store);
                }
            } finally {
                cursor.close();
            }
        } finally {
            gpDbHelper.close();
        }
        return list.toArray(new SearchStoreResult[0]);
    }
}
