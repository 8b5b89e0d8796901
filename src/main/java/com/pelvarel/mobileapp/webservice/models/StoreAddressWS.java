/*
 * Holds a store's postal address as a mutable Java bean, with a no-argument constructor and a
 * getter and setter for each field. Serializing it also serializes the StoreRegionWS and
 * StoreCountryWS it holds. Several parts come in two spellings, each its own field. Nothing copies
 * one spelling into the other, so a reader must check both.
 */
package com.pelvarel.mobileapp.webservice.models;

import java.io.Serializable;

/**
 * Postal address of a store.
 */
public class StoreAddressWS implements Serializable {
    /**
     * line1 and line2, and addressLine1 and addressLine2, are separate pairs; a setter on one pair
     * leaves the other null.
     */
    private String line1;
    private String line2;
    private String addressLine1;
    private String addressLine2;
    /**
     * The same holds for town and city, and for postalCode and zipCode.
     */
    private String town;
    private String city;
    private String postalCode;
    private String zipCode;
    private String state;
    /**
     * regionIsocodeShort is a plain string held apart from the region object, and setRegion does
     * not update it.
     */
    private String regionIsocodeShort;
    private String phone;
    private StoreRegionWS region;
    private StoreCountryWS country;

    public StoreAddressWS() {
    }

    public String getLine1() { return line1; }
    public void setLine1(String line1) { this.line1 = line1; }
    public String getLine2() { return line2; }
    public void setLine2(String line2) { this.line2 = line2; }
    public String getAddressLine1() { return addressLine1; }
    public void setAddressLine1(String addressLine1) { this.addressLine1 = addressLine1; }
    public String getAddressLine2() { return addressLine2; }
    public void setAddressLine2(String addressLine2) { this.addressLine2 = addressLine2; }
    public String getTown() { return town; }
    public void setTown(String town) { this.town = town; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getPostalCode() { return postalCode; }
    public void setPostalCode(String postalCode) { this.postalCode = postalCode; }
    public String getZipCode() { return zipCode; }
    public void setZipCode(String zipCode) { this.zipCode = zipCode; }
    public String getState() { return state; }
    public void setState(String state) { this.state = state; }
    public String getRegionIsocodeShort() { return regionIsocodeShort; }
    public void setRegionIsocodeShort(String regionIsocodeShort) { this.regionIsocodeShort = regionIsocodeShort; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public StoreRegionWS getRegion() { return region; }
    public void setRegion(StoreRegionWS region) { this.region = region; }
    public StoreCountryWS getCountry() { return country; }
    public void setCountry(StoreCountryWS country) { this.country = country; }
}
