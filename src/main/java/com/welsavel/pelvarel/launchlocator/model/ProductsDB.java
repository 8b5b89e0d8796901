/*
 * Keeps the launch products in a static in-memory array and in a SQLite table named Product, which
 * stores one JSON row per product ID. New search results replace the array and are written in one
 * transaction. Single-product updates write the row and reload the array from disk, and a
 * child-product refresh fetches size data over the network when the cached copy is stale. Lookups
 * first call LaunchLocatorDB.loadFromDisk and then scan the array.
 */
package com.welsavel.pelvarel.launchlocator.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.welsavel.pelvarel.WelsaVel;
import com.welsavel.pelvarel.Navigator;
import com.welsavel.pelvarel.launchlocator.model.network.RetrievePiRequest;
import com.welsavel.pelvarel.launchlocator.model.network.RetrievePiResponse;
import com.welsavel.pelvarel.launchlocator.model.network.SearchResult;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class ProductsDB {
	/**
	 * Shared cache read by every lookup; it is replaced by addProducts and by updateProduct.
	 */
	static LaunchProduct [] allProducts = null;

	/**
	 * Column 0 of COLS_KEY_JSON holds the product ID and column 1 holds the JSON; INSERT OR
	 * REPLACE overwrites a row that has the same ID.
	 */
	static synchronized void addProducts (List<SearchResult.SearchProductResult> products, SQLiteDatabase db) {
		String INSERT_PRODUCT = String.format("INSERT OR REPLACE INTO %s (%s, %s) VALUES (?, ?)",
				"Product", LaunchLocatorDB.COLS_KEY_JSON[0], LaunchLocatorDB.COLS_KEY_JSON[1]);

		ArrayList<LaunchProduct> list = new ArrayList<LaunchProduct>();
		int i = 0;
		for (SearchResult.SearchProductResult product : products) {
            LaunchProduct lp = new LaunchProduct(product);
			lp.setRank(i++);
            list.add(lp);
        }

        // The cache is replaced before the write, so it holds the new products even if the
        // database write fails.
        allProducts = list.toArray(new LaunchProduct [0]);

		db.beginTransaction();
		try {
			Gson g = new Gson();
			SQLiteStatement statement = db.compileStatement(INSERT_PRODUCT);
			try {
				for (LaunchProduct product : allProducts) {
					long productId = product.getProductIdGrpid();
					String json = g.toJson(product);
					statement.bindLong(1, productId);
					statement.bindString(2, json);
					statement.executeInsert();
					statement.clearBindings();
				}
			} finally {
				statement.close();
			}

			// Without this call, endTransaction rolls the whole batch back, so a failure on any
			// row loses every insert.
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
	 * Updates rows one at a time without a transaction and without refreshing allProducts, so the
	 * cache keeps whatever objects the caller passed.
	 */
	static void updateProducts(List<LaunchProduct> productsToUpdate) {
		if (productsToUpdate.isEmpty()) {
			return;
		}

		GpDbHelper dbHelper = new GpDbHelper(WelsaVel.getAppContext());
		try {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			Gson g = new Gson();
			for (LaunchProduct product : productsToUpdate) {
				String where = String.format("%s=?", LaunchLocatorDB.COLS_KEY_JSON[0]);
				String [] whereArgs = { Long.toString(product.getProductIdGrpid()) };
				String json = g.toJson(product);

				ContentValues val = new ContentValues();
				val.put(LaunchLocatorDB.COLS_KEY_JSON[1], json);
				db.update("Product", val, where, whereArgs);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			dbHelper.close();
		}
	}

	static void updateProduct(LaunchProduct launchProduct) {
		GpDbHelper dbHelper = new GpDbHelper(WelsaVel.getAppContext());
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			Gson g = new Gson();
			String where = String.format("%s=?", LaunchLocatorDB.COLS_KEY_JSON[0]);
			String [] whereArgs = { Long.toString(launchProduct.getProductIdGrpid()) };
			String json = g.toJson(launchProduct);

			ContentValues val = new ContentValues();
			val.put(LaunchLocatorDB.COLS_KEY_JSON[1], json);
			db.update("Product", val, where, whereArgs);
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			dbHelper.close();
		}

		// Reloads the cache from disk, so earlier references to cached products no longer match
		// the objects in allProducts.
		allProducts = null;
		allProducts = getProductsFromDisk();
	}

	/**
	 * Works on the in-memory product and skips the network call when the last refresh is recent.
	 * Every completion path, including errors and empty responses, calls finishUpdate with the
	 * callback.
	 */
	static void updateProductWithChildren(final long productId, final Runnable updateCb) {
		final LaunchProduct product = getProductFromMemory(productId);
		if (product == null) {
			return;
		}

		Date lastUpdated = product.getLastUpdated();
		// A product that has never been refreshed has a null lastUpdated and is always fetched.
		boolean needsUpdate = lastUpdated == null || LaunchLocatorDB.isPastRefreshTime(lastUpdated.getTime());
		if (!needsUpdate) {
			LaunchLocatorDB.finishUpdate(updateCb);
			return;
		}

		Navigator.navigate().startLoading();
		RetrievePiRequest req = new RetrievePiRequest(productId) {
			@Override
			public void onComplete(RetrievePiResponse response) {
				if (response == null) {
					LaunchLocatorDB.finishUpdate(updateCb);
					return;
				}

				RetrievePiResponse.ChildProduct[] childProducts = response.getChild_products();
				if (childProducts == null || childProducts.length == 0) {
					LaunchLocatorDB.finishUpdate(updateCb);
					return;
				}

				// Sizes are updated and the time is stamped before the write, so the saved JSON
				// includes both and the next call within the refresh window skips the fetch.
				product.updateWithChildProducts(childProducts);
				product.setLastUpdated(new Date());
				ProductsDB.updateProduct(product);
				LaunchLocatorDB.finishUpdate(updateCb);
			}

			@Override
			public void onError(int errorCode, String errorMessage, Exception e) {
				LaunchLocatorDB.finishUpdate(updateCb);
			}
		};
		req.make();
	}

	/**
	 * Linear scan that returns the first match, or null when the cache is empty or has no such ID.
	 */
	static LaunchProduct getProductFromMemory(long productId) {
		if(allProducts != null) {
			for (LaunchProduct product : allProducts) {
				if (productId == product.getProductIdGrpid()) {
					return product;
				}
			}
		}

		return null;
	}

	static LaunchProduct getProductWithSku(String sku) {
		if (TextUtils.isEmpty(sku)) {
			return null;
		}

		LaunchLocatorDB.loadFromDisk();
		if(allProducts != null) {
			for (LaunchProduct product : allProducts) {
				// SKUs are compared ignoring case, and the first match wins.
				if (sku.equalsIgnoreCase(product.getSku())){
					return product;
				}
			}
		}

		return null;
	}

	static LaunchProduct getProduct(long productId) {
		LaunchLocatorDB.loadFromDisk();
		return getProductFromMemory(productId);
	}

	static List<LaunchProduct> getDisplayableProducts() {
		LaunchProduct[] products = getProducts();
		// Reservation statuses are applied to the product objects before filtering, so the
		// returned products carry them.
		ReservationDB.updateProductsStatusFromReservations(products);

		List<LaunchProduct> list = new ArrayList<LaunchProduct>();

		for (LaunchProduct lp : products) {
			// Products whose display-stop time has passed are dropped.
			if (Reservation.dateHasPassed(lp.getDisplayStop())) {
				continue;
			}

			list.add(lp);
		}

		return list;
	}

	static LaunchProduct[] getProducts() {
		LaunchLocatorDB.loadFromDisk();
		return allProducts;
	}

	/**
	 * Rows come back in no defined order; rank keeps the original search order.
	 */
	static LaunchProduct [] getProductsFromDisk() {
		List<LaunchProduct> list = new ArrayList<LaunchProduct>();

		GpDbHelper dbHelper = new GpDbHelper(WelsaVel.getAppContext());
		SQLiteDatabase db;
		try {
			db = dbHelper.getReadableDatabase();
			Gson g = new Gson();
			String [] cols = { LaunchLocatorDB.COLS_KEY_JSON[1] };
            Cursor cursor = db.query("Product", cols, null, null, null, null, null);
			try {
				while (cursor.moveToNext()) {
					String json = cursor.getString(0);
					// Only non-transient fields come back from JSON, so the memoized store lists
					// and sets start as null and are rebuilt by LaunchProduct's getters.
					LaunchProduct product = g.fromJson(json, LaunchProduct.class);
					if (product != null) {
						list.add(product);
					}
				}
			} finally {
				cursor.close();
			}
		} finally {
			dbHelper.close();
		}

        return list.toArray(new LaunchProduct [0]);
	}
}
