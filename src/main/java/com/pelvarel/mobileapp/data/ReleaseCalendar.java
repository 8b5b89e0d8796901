/*
 * Holds a brand list and the release products, and finds a product by SKU. The lists are stored
 * and handed out as the same objects, not copies, so callers share them.
 */
package com.pelvarel.mobileapp.data;

import java.util.ArrayList;

public class ReleaseCalendar {

    private ArrayList<String> brands;
    private ArrayList<ReleaseCalendarProduct> releaseCalendarProducts;

    /**
     * Scans in list order and returns the first product whose SKU equals sku, so with duplicates
     * the earliest wins. Returns null when the list or sku is null or nothing matches. A product
     * with a null SKU never matches.
     */
    public ReleaseCalendarProduct findReleaseCalendarProductBySku(String sku) {

        ReleaseCalendarProduct matchedProduct = null;

        if ((this.releaseCalendarProducts != null) && (sku != null)) {
            for (ReleaseCalendarProduct product : this.releaseCalendarProducts) {
                if (sku.equals(product.getSku())) {
                    matchedProduct = product;
                    break;
                }
            }
        }

        return matchedProduct;
    }

    public ArrayList<String> getBrands() {
        return this.brands;
    }

    public void setBrands(ArrayList<String> brands) {
        this.brands = brands;
    }

    public ArrayList<ReleaseCalendarProduct> getReleaseCalendarProducts() {
        return this.releaseCalendarProducts;
    }

    public void setReleaseCalendarProducts(ArrayList<ReleaseCalendarProduct> releaseCalendarProducts) {
        this.releaseCalendarProducts = releaseCalendarProducts;
    }

}
