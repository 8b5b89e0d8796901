package com.pelvarel.mobileapp.data;

import java.util.ArrayList;

public class StoreLocator {

    private ArrayList<StoreLocatorStore> storeLocatorStores;

    /**
     * Returns the first store whose id matches. Stores with a null id are skipped. Returns null
     * when id is null, the list is unset, or nothing matches.
     */
    public StoreLocatorStore findStoreLocatorStoreById(String id) {

        StoreLocatorStore matchedStore = null;

        if ((this.storeLocatorStores != null) && (id != null)) {
            for (StoreLocatorStore store : this.storeLocatorStores) {
                String storeId = store.getId();
                if ((storeId != null) && (id.equals(storeId))) {
                    matchedStore = store;
                    break;
                }
            }
        }

        return matchedStore;
    }

    /**
     * Runs DataMgr's store search around latitude/longitude, which makes the stores found DataMgr's
     * current store locator. True when any store was found. Static: the launch locator calls it on
     * DataMgr's current locator, which is null until the first store search.
     */
    public static boolean run(String latitude, String longitude) {
        return DataMgr.getInstance(null).searchLatLong(null, latitude, longitude);
    }

    public ArrayList<StoreLocatorStore> getStoreLocatorStores() {
        return this.storeLocatorStores;
    }

    public void setStoreLocatorStores(ArrayList<StoreLocatorStore> storeLocatorStores) {
        this.storeLocatorStores = storeLocatorStores;
    }

}
