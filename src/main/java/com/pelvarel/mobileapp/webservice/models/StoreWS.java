/*
 * Holds one store finder result as a mutable bean. It carries identity and name strings, address
 * parts both flat (addressLine1, city, state, zipCode) and nested (address, geoPoint), pickup and
 * reservation flags, and the skusProcedures list. Every field starts null and changes only through
 * its setter. Because it is both Serializable and Parcelable, an instance can go into a Bundle
 * either way. The Parcelable side hands the whole object to ParcelJson instead of writing fields
 * one by one.
 */
package com.pelvarel.mobileapp.webservice.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A store as the store finder answers it (name, number, address, coordinates, distance).
 */
public class StoreWS implements Serializable, Parcelable {
    /**
     * The identity fields (id, storeNumber) and the name fields (name, displayName, storeName) are
     * kept apart; nothing here fills one from another, so any of them may be null while another is
     * set.
     */
    private String id;
    private String name;
    private String storeNumber;
    private String displayName;
    private String storeName;
    private String phone;
    private String addressLine1;
    private String city;
    private String state;
    private String stateName;
    private String zipCode;
    private String countryName;
    /**
     * Distance is held only as the String formattedDistance; there is no numeric field to sort or
     * compare by.
     */
    private String formattedDistance;
    private DeliveryModeWS deliveryMode;
    /**
     * The Boolean and Integer fields are boxed and stay null when unset; unboxing one directly, as
     * in if (store.getStorePickUpAllowed()), throws NullPointerException, so check for null first.
     */
    private Boolean storePickUpAllowed;
    private StoreClassificationWS classification;
    /**
     * skusProcedures is stored and returned as the same list reference, so a change made through
     * either side shows in the other.
     */
    private java.util.List<SkuProcedureWS> skusProcedures;
    private Boolean storeReserved;
    private Boolean isSelected;
    private Integer reservedStoreCount;
    private StoreGeoPointWS geoPoint;
    private StoreAddressWS address;

    public StoreWS() {
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getStoreNumber() { return storeNumber; }
    public void setStoreNumber(String storeNumber) { this.storeNumber = storeNumber; }
    public String getDisplayName() { return displayName; }
    public void setDisplayName(String displayName) { this.displayName = displayName; }
    public String getStoreName() { return storeName; }
    public void setStoreName(String storeName) { this.storeName = storeName; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public String getAddressLine1() { return addressLine1; }
    public void setAddressLine1(String addressLine1) { this.addressLine1 = addressLine1; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getState() { return state; }
    public void setState(String state) { this.state = state; }
    public String getStateName() { return stateName; }
    public void setStateName(String stateName) { this.stateName = stateName; }
    public String getZipCode() { return zipCode; }
    public void setZipCode(String zipCode) { this.zipCode = zipCode; }
    public String getCountryName() { return countryName; }
    public void setCountryName(String countryName) { this.countryName = countryName; }
    public String getFormattedDistance() { return formattedDistance; }
    public void setFormattedDistance(String formattedDistance) { this.formattedDistance = formattedDistance; }
    public DeliveryModeWS getDeliveryMode() { return deliveryMode; }
    public void setDeliveryMode(DeliveryModeWS deliveryMode) { this.deliveryMode = deliveryMode; }
    public Boolean getStorePickUpAllowed() { return storePickUpAllowed; }
    public void setStorePickUpAllowed(Boolean storePickUpAllowed) { this.storePickUpAllowed = storePickUpAllowed; }
    public StoreClassificationWS getClassification() { return classification; }
    public void setClassification(StoreClassificationWS classification) { this.classification = classification; }
    public java.util.List<SkuProcedureWS> getSkusProcedures() { return skusProcedures; }
    public void setSkusProcedures(java.util.List<SkuProcedureWS> skusProcedures) { this.skusProcedures = skusProcedures; }
    public Boolean getStoreReserved() { return storeReserved; }
    public void setStoreReserved(Boolean storeReserved) { this.storeReserved = storeReserved; }
    /** Same value as {@link #getStoreReserved()}. */
    public Boolean isStoreReserved() { return storeReserved; }
    /**
     * The selection flag is read with isSelected() and written with setSelected(); as a boxed
     * Boolean, null means it was never set.
     */
    public Boolean isSelected() { return isSelected; }
    public void setSelected(Boolean isSelected) { this.isSelected = isSelected; }
    public Integer getReservedStoreCount() { return reservedStoreCount; }
    public void setReservedStoreCount(Integer reservedStoreCount) { this.reservedStoreCount = reservedStoreCount; }
    public StoreGeoPointWS getGeoPoint() { return geoPoint; }
    public void setGeoPoint(StoreGeoPointWS geoPoint) { this.geoPoint = geoPoint; }
    public StoreAddressWS getAddress() { return address; }
    public void setAddress(StoreAddressWS address) { this.address = address; }

    // Travels in Bundles and Intents as its JSON form (see ParcelJson).
    @Override
    public int describeContents() { return 0; }

    /**
     * The flags argument is not passed on, so the written form does not vary with
     * PARCELABLE_WRITE_RETURN_VALUE or any other flag.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) { ParcelJson.INSTANCE.write(dest, this, StoreWS.class); }

    /**
     * Android looks up this public static final CREATOR by name when unparceling; keep the class
     * it reads the same as the one writeToParcel names.
     */
    public static final Parcelable.Creator<StoreWS> CREATOR = ParcelJson.INSTANCE.creator(StoreWS.class);
}
