/*
 * Keeps the user's reservations as JSON rows in the "Reservation" SQLite table, keyed by group id,
 * and mirrors them in the static allReservations array. A sync runs doMslFetchRequest, then
 * parseMslFetchResult, which filters the records through getImportantMslRecords, merges them per
 * parent group id into Reservation and LaunchProduct objects and saves both. It then hands off to
 * StoresDB.getMissingStores, which ends the update. Add and edit requests post to "msl_add" and
 * "msl_delete" and then write one reservation and reload. The query methods call
 * LaunchLocatorDB.loadFromDisk before they read allReservations.
 */
package com.welsavel.pelvarel.launchlocator.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welsavel.pelvarel.WelsaVel;
import com.welsavel.pelvarel.launchlocator.model.network.MyShoppingListAddResult;
import com.welsavel.pelvarel.launchlocator.model.network.MyShoppingListRequest;
import com.welsavel.pelvarel.launchlocator.model.network.MyShoppingListResult;
import com.welsavel.pelvarel.utils.JsonUtils;
import com.welsavel.pelvarel.utils.SharedPrefUtils;
import com.welsavel.pelvarel.utils.network.SimpleNetworkCallback;
import com.welsavel.pelvarel.utils.network.SimpleNetworkRequest;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

class ReservationDB {

    /**
     * Shared in-memory list, also read by StoresDB.getMissingStores. addReservations and
     * getReservationsFromDisk set it, and it is reset to null before the reloads in
     * parseMslFetchResult, addReservation and updateReservationsInMemory.
     */
    static Reservation[] allReservations = null;

    /**
     * Reads the last update time stored under "lastReservationUpdateKey", which is -1 if none was
     * ever stored. It leaves to LaunchLocatorDB.isPastRefreshTime the choice of whether
     * RESERVATION_REFRESH_TIME has elapsed.
     */
    public static boolean reservationsWillBeRefreshed() {
        long lastTime = SharedPrefUtils.getLong("lastReservationUpdateKey", -1L);
        return LaunchLocatorDB.isPastRefreshTime(lastTime, LaunchLocatorDB.RESERVATION_REFRESH_TIME);
    }

    /**
     * Same fetch as the one-argument overload below, except that false is passed as
     * willStopLoading to the finishUpdate calls it reaches.
     */
    static void doReservationUpdate(final Runnable updateCB) {
        doMslFetchRequest(updateCB, false);
    }

    static void doMslFetchRequest(final Runnable updateCB) {
        doMslFetchRequest(updateCB, true);
    }

    // retrieve the reservations from MSL
    static void doMslFetchRequest(final Runnable updateCB, final boolean willStopLoading) {
        // On success the parse must run before getMissingStores, because that method reads the
        // allReservations array the parse sets. A null response or an error ends the update at
        // once and leaves the stored reservations untouched.
        MyShoppingListRequest req = new MyShoppingListRequest() {
            @Override
            public void onComplete(MyShoppingListResult resp) {
                if (resp == null)
                    LaunchLocatorDB.finishUpdate(updateCB, willStopLoading);
                else {
                    parseMslFetchResult(resp.getMsl_recs());
                    StoresDB.getMissingStores(updateCB, willStopLoading);
                }

            }

            @Override
            public void onError(int errorCode, String errorMessage, Exception exception) {
                LaunchLocatorDB.finishUpdate(updateCB, willStopLoading);
            }
        };

        req.make();
    }

    // parse products and shopping list records that are returned from
    // a MSL list fetch and
    // recompile the local database reservations.
    static void parseMslFetchResult(MyShoppingListResult.Record[] mslRecs) {
        // Records are merged by parent group id: the first record for an id creates a
        // LaunchProduct and a Reservation, and later records extend them. For example, parent ids
        // 7, 7, 9 give two reservations and two products. Records with a null parent id are
        // skipped.
        allReservations = null;
        Map<Long, Reservation> rMap = new TreeMap<>();
        Map<Long, LaunchProduct> lpMap = new TreeMap<>();
        List<Reservation> reservationList = new ArrayList<>();
        List<LaunchProduct> productsToUpdate = new ArrayList<>();
        Collection<MyShoppingListResult.Record> importantRecords = getImportantMslRecords(mslRecs);
        for (MyShoppingListResult.Record record : importantRecords) {
            try {
                Long productId = record.getParentGrpId();
                if (productId != null) {
                    // The second and later records for this id only add to the existing
                    // reservation and product; nothing new is put in the lists.
                    if (rMap.containsKey(productId)) // append to this
                    {
                        Reservation curReservation = rMap.get(productId);
                        curReservation.updateWithMslRecord(record);
                        LaunchProduct launchProduct = lpMap.get(productId);
                        launchProduct.updateStoreAndShoppingListIds(record);
                    } else {
                        // If this returns null, the next call throws NullPointerException, which
                        // the catch below logs, so only this record is dropped and the loop goes
                        // on.
                        LaunchProduct launchProduct = LaunchLocatorDB.getProductFromMemory(productId);
                        launchProduct.updateWithMslRecord(record);
                        Reservation reservation = new Reservation(launchProduct, record);
                        lpMap.put(productId, launchProduct);
                        rMap.put(productId, reservation);
                        reservationList.add(reservation);
                        productsToUpdate.add(launchProduct);
                    }
                }
            } catch (NullPointerException e) {
                Log.e("ABC", "crash parsing msl recs", e);
            }
        }
        // Products are saved first, then the reservations. addReservations also replaces
        // allReservations with exactly this fetch's list before the time stamps are updated.
        ProductsDB.updateProducts(productsToUpdate);

        // also save the reservations
        addReservations(reservationList);
        LaunchLocatorDB.updateTimeStamps();
    }

    /**
     * Groups records by their own grpid, not the parent id. Each MslRecordSet keeps only the last
     * record with perks and those after it. For example, grpid 5 with A (no perks), B (perks), C
     * (no perks) yields B and C. Groups come out in HashMap order, not input order, and that order
     * decides which record creates each reservation in parseMslFetchResult.
     */
    static Collection<MyShoppingListResult.Record> getImportantMslRecords(MyShoppingListResult.Record[] mslRecs) {
        Map<Long, MslRecordSet> recsByGrpid = new HashMap<>();
        for (MyShoppingListResult.Record record : mslRecs) {
            long grpid = record.getGrpid();
            MslRecordSet recordSet;
            if (recsByGrpid.containsKey(grpid)) {
                recordSet = recsByGrpid.get(grpid);
            } else {
                recordSet = new MslRecordSet();
                recsByGrpid.put(grpid, recordSet);
            }
            recordSet.add(record);
        }
        List<MyShoppingListResult.Record> result = new ArrayList<>();
        for (MslRecordSet record : recsByGrpid.values())
            result.addAll(record);
        return result;
    }

    // add the reservation to the MSL for each selected store
    static void doMslAddRequest(final LaunchProduct product, final SimpleNetworkCallback callback) {
        // Proceeds only when the selected size's group id parses as a long; otherwise nothing is
        // sent and the callback is not invoked.
        final Long sizeGrpid = JsonUtils.parseLong(product.getGrpidSizeSelected());
        if (sizeGrpid != null) {
            SimpleNetworkRequest req = new SimpleNetworkRequest("msl_add", callback) {
                {
                    List<String> allStores = product.getSelectedStores();
                    JsonArray jArray = new JsonArray();
                    for (String store : allStores) {
                        try {
                            JsonObject jObj = new JsonObject();
                            jObj.addProperty("grpid", sizeGrpid);
                            Integer storeId = Integer.parseInt(store);
                            jObj.addProperty("store_id", storeId);
                            jArray.add(jObj);
                        } catch (Exception ignored) {
                        }
                    }
                    addElement("msl_recs", jArray);
                }

                // Applies the returned records to the product, persists the product, and stores a
                // fresh Reservation built from it, all before the base class handles the response.
                @Override
                public void onComplete(JsonObject resp) {
                    Gson gson = new Gson();
                    MyShoppingListAddResult result = gson.fromJson(resp, MyShoppingListAddResult.class);
                    product.updateWithMslAddResponse(result.getMsl_recs());
                    LaunchLocatorDB.updateProduct(product);
                    addReservation(new Reservation(product));
                    super.onComplete(resp);
                }
            };
            req.setWillStopLoadingOnFinish(true);
            req.makeWithLoadingSpinner();
        }
    }

    /**
     * Editing is a delete of every shopping list id on the product followed by a fresh add with
     * the same callback. Nothing happens unless an in-memory reservation exists for the product's
     * group id.
     */
    static void doEditMslRecordRequest(final LaunchProduct product, final SimpleNetworkCallback callback) {
        Reservation reservation = ReservationDB.getAnyReservation(product.getProductIdGrpid());
        if (reservation != null) {
            SimpleNetworkRequest req = new SimpleNetworkRequest("msl_delete") {
                {
                    List<Long> list = product.getShoppingListIds();
                    JsonArray jArray = new JsonArray();
                    for (Long shoppingListId : list) {
                        JsonObject jObj = new JsonObject();
                        jObj.addProperty("sliid", shoppingListId);
                        jArray.add(jObj);
                    }
                    addElement("msl_ids", jArray);
                }

                @Override
                public void onComplete(JsonObject resp) {
                    // Shown as soon as the delete succeeds, before the follow-up add has run.
                    Toast.makeText(getApplicationContext(), "Changes saved!", Toast.LENGTH_SHORT).show();
                    doMslAddRequest(product, callback);
                }

                @Override
                public void onError(int errorCode, String errorMessage, Exception exception) {
                    // The delete request was built without the caller's callback, so the error is
                    // forwarded to it here explicitly.
                    Toast.makeText(getApplicationContext(), "Error saving changes", Toast.LENGTH_SHORT).show();
                    super.onError(errorCode, errorMessage, exception);
                    callback.onError(errorCode, errorMessage, exception);
                }
            };
            req.setWillStopLoadingOnFinish(true);
            req.makeWithLoadingSpinner();
        }
    }

    /**
     * Upserts one row keyed by the reservation's group id. A null id returns from inside the try,
     * so the helper is still closed but the cache reset and reload below are skipped.
     */
    static void addReservation(Reservation reservation) {
        GpDbHelper gpDbHelper = new GpDbHelper(WelsaVel.getAppContext());
        try {
            SQLiteDatabase db = gpDbHelper.getWritableDatabase();
            Gson gson = new Gson();
            String insertStmnt = String.format("INSERT OR REPLACE INTO %s (%s, %s) VALUES (?,?)",
                    "Reservation", LaunchLocatorDB.COLS_KEY_JSON[0], LaunchLocatorDB.COLS_KEY_JSON[1]);

            Long id = reservation.getGrpid();
            if (id == null)
                return;
            SQLiteStatement statement = db.compileStatement(insertStmnt);
            String json = gson.toJson(reservation);
            statement.bindLong(1, id);
            statement.bindString(2, json);
            statement.executeInsert();
            statement.clearBindings();
            statement.close();

        } finally {
            gpDbHelper.close();
        }
        // Drops the cached array so the following loadFromDisk can pick up the row just written.
        allReservations = null;
        LaunchLocatorDB.loadFromDisk();
    }

    /**
     * The cache is set from the whole list before writing, so reservations with a null group id
     * stay in memory but get no row. All inserts share one transaction: any exception is printed,
     * and ending without setTransactionSuccessful rolls back the whole batch.
     */
    static void addReservations(List<Reservation> reservationList) {
        allReservations = reservationList.toArray(new Reservation[0]);
        GpDbHelper gpDbHelper = new GpDbHelper(WelsaVel.getAppContext());
        SQLiteDatabase db = gpDbHelper.getWritableDatabase();
        try {
            db.beginTransaction();
            try {
                Gson gson = new Gson();
                String insertStmnt = String.format("INSERT OR REPLACE INTO %s (%s, %s) VALUES (?,?)",
                        "Reservation", LaunchLocatorDB.COLS_KEY_JSON[0], LaunchLocatorDB.COLS_KEY_JSON[1]);
                SQLiteStatement statement = db.compileStatement(insertStmnt);
                for (Reservation reservation : reservationList) {
                    Long id = reservation.getGrpid();
                    if (id == null)
                        continue;
                    String json = gson.toJson(reservation);
                    statement.bindLong(1, id);
                    statement.bindString(2, json);
                    statement.executeInsert();
                    statement.clearBindings();
                }
                statement.close();
                // Reached only when every insert in the loop succeeded.
                db.setTransactionSuccessful();
            } catch (SQLException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }
        } finally {
            gpDbHelper.close();
        }
    }

    /**
     * Forces allReservations to be rebuilt from the table.
     */
    static void updateReservationsInMemory() {
        allReservations = null;
        getReservationsFromDisk();
    }


    static void updateReservation(Reservation reservation) {
        GpDbHelper gpDbHelper = new GpDbHelper(WelsaVel.getAppContext());
        try {
            SQLiteDatabase db = gpDbHelper.getWritableDatabase();
            updateReservation(reservation, db);
        } finally {
            gpDbHelper.close();
        }
    }

    /**
     * Rewrites only the JSON column of the row whose key equals the group id. If no such row
     * exists nothing changes, because update never inserts. Exceptions are printed and swallowed,
     * so the caller cannot tell that a write failed.
     */
    static void updateReservation(Reservation reservation, SQLiteDatabase db) {
        try {
            Gson gson = new Gson();
            String whereClause = String.format("%s=?", LaunchLocatorDB.COLS_KEY_JSON[0]);
            String[] whereArgs = {Long.toString(reservation.getGrpid())};
            String json = gson.toJson(reservation);
            ContentValues val = new ContentValues();
            val.put(LaunchLocatorDB.COLS_KEY_JSON[1], json);
            db.update("Reservation", val, whereClause, whereArgs);
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Keeps reservations whose release stop has not passed and whose status is anything but
     * PURCHASED.
     */
    static List<Reservation> getAllCountdowns() {
        LaunchLocatorDB.loadFromDisk();
        List<Reservation> list = new ArrayList<>();
        for (Reservation reservation : allReservations) {
            if (!Reservation.dateHasPassed(reservation.getReleaseStop()) && reservation.getStatus() != Reservation.Status.PURCHASED)
                list.add(reservation);
        }
        return list;
    }

    /**
     * Returns the first reservation matching the group id, or null when none does.
     */
    static Reservation getAnyReservation(long grpid) {
        LaunchLocatorDB.loadFromDisk();
        for (Reservation r : allReservations) {
            if (grpid == r.getGrpid())
                return r;
        }
        return null;
    }

    /**
     * Collects every reservation with this group id; the capacity of 3 is only an initial size.
     */
    static List<Reservation> getAllReservations(long grpid) {
        LaunchLocatorDB.loadFromDisk();
        List<Reservation> reservations = new ArrayList<>(3);
        for (Reservation r : allReservations) {
            if (grpid == r.getGrpid())
                reservations.add(r);
        }
        return reservations;
    }

    /**
     * Reads allReservations directly without calling loadFromDisk, so the cache must already be
     * loaded.
     */
    static void updateProductsStatusFromReservations(LaunchProduct[] products) {
        if (products == null || products.length == 0)
            return;

        // make list
        Map<Long, Reservation> reservationIndex = new HashMap<>();
        // When several reservations share a group id, the later one overwrites the earlier in the
        // index, so the last one wins.
        for (Reservation reservation : allReservations)
            reservationIndex.put(reservation.getGrpid(), reservation);

        // update status based on reservations
        for (LaunchProduct product : products) {
            Reservation reservation = reservationIndex.get(product.getProductIdGrpid());
            // Only products with a matching reservation and a different status are changed; the
            // rest keep their status.
            if (reservation != null)
                if (reservation.getStatus() != product.getReservationStatus())
                    product.setReservationStatus(reservation.getStatus());
        }
    }

    /**
     * Keeps reservations whose release stop has not passed and whose status is WAIT_LISTED,
     * CONFIRMED or PURCHASED.
     */
    static List<Reservation> getReservations() {
        LaunchLocatorDB.loadFromDisk();
        List<Reservation> list = new ArrayList<>();
        for (Reservation reservation : allReservations) {
            if (!Reservation.dateHasPassed(reservation.getReleaseStop())) {
                Reservation.Status status = reservation.getStatus();
                if (status == Reservation.Status.WAIT_LISTED || status == Reservation.Status.CONFIRMED
                        || status == Reservation.Status.PURCHASED)
                    list.add(reservation);
            }

        }
        return list;
    }


    /**
     * Deserializes the JSON column of every row. Any exception while opening, querying or parsing
     * is logged, and the rows read up to that point are kept. The array is always non-null and
     * empty when nothing was read.
     */
    static Reservation[] getReservationsFromDisk() {
        List<Reservation> list = new ArrayList<>();
        GpDbHelper gpDbHelper = new GpDbHelper(WelsaVel.getAppContext());
        try {
            SQLiteDatabase db = gpDbHelper.getReadableDatabase();
            Gson gson = new Gson();
            String[] cols = {LaunchLocatorDB.COLS_KEY_JSON[1]};
            Cursor cursor = db.query("Reservation", cols, null, null, null, null, null);
            try {
                while (cursor.moveToNext()) {
                    String str = cursor.getString(0);
                    Reservation reservation = gson.fromJson(str, Reservation.class);
                    list.add(reservation);
                }
            } finally {
                cursor.close();
            }
        } catch (Exception e) {
            Log.d("ReservationDB", "getReservationsFromDisk", e);
        } finally {
            gpDbHelper.close();
        }
        if (list.isEmpty())
            allReservations = new Reservation[0];
        else
            allReservations = list.toArray(new Reservation[0]);
        return allReservations;
    }

    /**
     * For example, adding A, B (perks), C, D (perks), E leaves D and E.
     */
    static class MslRecordSet extends ArrayList<MyShoppingListResult.Record> {

        // a record with perks replaces the records collected before it
        @Override
        public boolean add(MyShoppingListResult.Record record) {
            if (record.getPerks().length > 0)
                clear();
            return super.add(record);
        }
    }

}
