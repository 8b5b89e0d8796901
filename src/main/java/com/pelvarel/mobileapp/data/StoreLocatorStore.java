/*
 * Holds the fields of one store with plain getters and setters and no checks. Every value is text
 * except distanceValue, so coordinates, status and eligibility have to be parsed or compared as
 * strings by whoever reads them. Unset text fields are null, and unset distanceValue is 0.0.
 */
package com.pelvarel.mobileapp.data;

/**
 * A store near the user, as DataMgr reads it from the StoreLocations endpoint; distance in miles from the search point.
 */
public class StoreLocatorStore {
    private String id;
    private String name;
    private String address1;
    private String address2;
    private String address3;
    private String city;
    private String state;
    private String postalCode;
    private String country;
    private String phone;
    /**
     * Latitude and longitude are strings, so they need Double.parseDouble before any map or
     * distance use; that call throws on null or non-numeric text.
     */
    private String latitude;
    private String longitude;
    /**
     * A primitive double, so it defaults to 0.0: a store whose distance was never set sorts as the
     * nearest.
     */
    private double distanceValue;
    /**
     * Nothing ties distanceText to distanceValue, so a caller that updates one has to set the
     * other too, or the shown text and the sort order can differ.
     */
    private String distanceText;
    private String district;
    private String division;
    private String mall;
    /**
     * Status is free text, and no values are checked here.
     */
    private String status;
    /**
     * Eligibility is kept as text, not a boolean; callers must compare the string themselves and
     * treat null as unknown.
     */
    private String shipToStoreEligible;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getAddress3() {
        return address3;
    }

    public void setAddress3(String address3) {
        this.address3 = address3;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public double getDistanceValue() {
        return distanceValue;
    }

    /**
     * Takes the distance as given, with no range check, so a negative value is stored as it is.
     */
    public void setDistanceValue(double distanceValue) {
        this.distanceValue = distanceValue;
    }

    public String getDistanceText() {
        return distanceText;
    }

    public void setDistanceText(String distanceText) {
        this.distanceText = distanceText;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getDivision() {
        return division;
    }

    public void setDivision(String division) {
        this.division = division;
    }

    public String getMall() {
        return mall;
    }

    public void setMall(String mall) {
        this.mall = mall;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getShipToStoreEligible() {
        return shipToStoreEligible;
    }

    /**
     * Stores the text as given; it is not converted to a boolean.
     */
    public void setShipToStoreEligible(String shipToStoreEligible) {
        this.shipToStoreEligible = shipToStoreEligible;
    }
}
