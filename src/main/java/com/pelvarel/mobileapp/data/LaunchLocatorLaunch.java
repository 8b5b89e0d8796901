/*
 * Holds the fields of one launch with plain getters and setters and no checks; every field stays
 * null until its setter runs, so callers must handle null for any value the reader did not set.
 */
package com.pelvarel.mobileapp.data;

/**
 * A product launch at one store, as DataMgr reads it from the launches endpoint.
 */
public class LaunchLocatorLaunch {
    private String productSku;
    private java.util.Date launchDate;
    private String corpSku;
    private String storeId;
    private String phone;
    private String procedure;

    public String getProductSku() {
        return productSku;
    }

    public void setProductSku(String productSku) {
        this.productSku = productSku;
    }

    /**
     * The getter and the setter pass the same Date object around, so changing it afterwards also
     * changes this launch.
     */
    public java.util.Date getLaunchDate() {
        return launchDate;
    }

    public void setLaunchDate(java.util.Date launchDate) {
        this.launchDate = launchDate;
    }

    public String getCorpSku() {
        return corpSku;
    }

    public void setCorpSku(String corpSku) {
        this.corpSku = corpSku;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getProcedure() {
        return procedure;
    }

    public void setProcedure(String procedure) {
        this.procedure = procedure;
    }
}
