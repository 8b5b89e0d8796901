/*
 * A plain mutable bean for a store address's region: four string fields, all null until set and
 * reached only through their getters and setters.
 */
package com.pelvarel.mobileapp.webservice.models;

import java.io.Serializable;

/**
 * Region (state) of a store address.
 */
public class StoreRegionWS implements Serializable {
    private String isocode;
    private String isocodeShort;
    private String name;
    private String countryIso;

    /**
     * The no-argument constructor leaves every field null; values arrive only through the setters.
     */
    public StoreRegionWS() {
    }

    public String getIsocode() { return isocode; }
    public void setIsocode(String isocode) { this.isocode = isocode; }
    public String getIsocodeShort() { return isocodeShort; }
    public void setIsocodeShort(String isocodeShort) { this.isocodeShort = isocodeShort; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getCountryIso() { return countryIso; }
    public void setCountryIso(String countryIso) { this.countryIso = countryIso; }
}
