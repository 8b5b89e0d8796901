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
     * Loads the stores around latitude/longitude into this locator (DataMgr's store search) and
     * makes it DataMgr's current one. True when any store was found.
     */
    public boolean run(String latitude, String longitude) {
        DataMgr dataMgr = DataMgr.getInstance(null);
        if (!dataMgr.searchLatLong(null, latitude, longitude)) {
            return false;
        }
        setStoreLocatorStores(dataMgr.getStoreLocator().getStoreLocatorStores());
        dataMgr.setStoreLocator(this);
        return true;
    }

    public ArrayList<StoreLocatorStore> getStoreLocatorStores() {
        return this.storeLocatorStores;
    }

    public void setStoreLocatorStores(ArrayList<StoreLocatorStore> storeLocatorStores) {
        this.storeLocatorStores = storeLocatorStores;
    }

}
