/*
 * An isocode and name pair in a Serializable Java bean that is empty on construction and filled
 * through setters; StoreAddressWS holds one.
 */
package com.pelvarel.mobileapp.webservice.models;

import java.io.Serializable;

/**
 * Country of a store address.
 */
public class StoreCountryWS implements Serializable {
    private String isocode;
    private String name;

    public StoreCountryWS() {
    }

    public String getIsocode() { return isocode; }
    public void setIsocode(String isocode) { this.isocode = isocode; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
