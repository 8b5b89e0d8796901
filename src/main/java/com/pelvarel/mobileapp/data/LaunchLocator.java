/*
 * Holds the downloaded list of launches and filters it by corp sku, product sku or store id. Each
 * finder scans the whole list and returns a new list of the entries whose field equals the key
 * exactly, case-sensitive, in stored order.
 */
package com.pelvarel.mobileapp.data;

import java.util.ArrayList;

public class LaunchLocator {
    private ArrayList<LaunchLocatorLaunch> launchLocatorLaunches;

    /**
     * Returns null, not an empty list, when no launches are loaded or the key is null. Otherwise
     * it returns a list that may be empty.
     */
    public ArrayList<LaunchLocatorLaunch> findLaunchLocatorLaunchesByCorpSku(String corpSku) {
        ArrayList<LaunchLocatorLaunch> foundLaunchLocatorLaunches = null;

        if (launchLocatorLaunches != null && corpSku != null) {
            foundLaunchLocatorLaunches = new ArrayList<LaunchLocatorLaunch>();

            for (LaunchLocatorLaunch launchLocatorLaunch : launchLocatorLaunches) {
                String corpSkuToCheck = launchLocatorLaunch.getCorpSku();

                // Entries with a null corp sku never match.
                if (corpSkuToCheck != null && corpSku.equals(corpSkuToCheck)) {
                    foundLaunchLocatorLaunches.add(launchLocatorLaunch);
                }
            }
        }

        return foundLaunchLocatorLaunches;
    }

    /**
     * Follows the same rules as the corp sku search, applied to the product sku.
     */
    public ArrayList<LaunchLocatorLaunch> findLaunchLocatorLaunchesByProductSku(String productSku) {
        ArrayList<LaunchLocatorLaunch> foundLaunchLocatorLaunches = null;

        if (launchLocatorLaunches != null && productSku != null) {
            foundLaunchLocatorLaunches = new ArrayList<LaunchLocatorLaunch>();

            for (LaunchLocatorLaunch launchLocatorLaunch : launchLocatorLaunches) {
                String productSkuToCheck = launchLocatorLaunch.getProductSku();

                if (productSkuToCheck != null && productSku.equals(productSkuToCheck)) {
                    foundLaunchLocatorLaunches.add(launchLocatorLaunch);
                }
            }
        }

        return foundLaunchLocatorLaunches;
    }

    /**
     * Follows the same rules again, applied to the store id. An entry with a null stored id never
     * matches.
     */
    public ArrayList<LaunchLocatorLaunch> findLaunchLocatorLaunchesByStoreId(String storeId) {
        ArrayList<LaunchLocatorLaunch> foundLaunchLocatorLaunches = null;

        if (launchLocatorLaunches != null && storeId != null) {
            foundLaunchLocatorLaunches = new ArrayList<LaunchLocatorLaunch>();

            for (LaunchLocatorLaunch launchLocatorLaunch : launchLocatorLaunches) {
                String storeIdToCheck = launchLocatorLaunch.getStoreId();

                if (storeIdToCheck != null && storeId.equals(storeIdToCheck)) {
                    foundLaunchLocatorLaunches.add(launchLocatorLaunch);
                }
            }
        }

        return foundLaunchLocatorLaunches;
    }

    public ArrayList<LaunchLocatorLaunch> getLaunchLocatorLaunches() {
        return launchLocatorLaunches;
    }

    /**
     * Stores the list as given, and every finder reads this same list on each call.
     */
    public void setLaunchLocatorLaunches(ArrayList<LaunchLocatorLaunch> launchLocatorLaunches) {
        this.launchLocatorLaunches = launchLocatorLaunches;
    }
}
