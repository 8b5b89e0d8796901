/*
 * Holds the fields of one release calendar entry. Every field is public and also has a setter;
 * neither path checks values, so writing a field directly and calling its setter leave the same
 * state. Fields the reader never fills stay null.
 */
package com.pelvarel.mobileapp.data;

/**
 * A product of the release calendar, as DataMgr reads it from the ReleaseCalendar endpoint (strings as sent, dates already shifted to local time).
 */
public class ReleaseCalendarProduct {
    /**
     * Both Date fields are mutable objects that the getters return and the setters store by
     * reference, so a caller that changes one changes this product.
     */
    public java.util.Date groupDate;
    public String sku;
    public String model;
    public String name;
    public String color;
    public String brand;
    public java.util.Date launchDate;
    /**
     * This flag is kept as text, not a boolean; callers compare the string themselves, and a null
     * value must be handled.
     */
    public String showLaunchCountdown;
    /**
     * The price stays the text as sent, so it has to be parsed before any arithmetic or sorting;
     * comparing the strings orders "100" before "90".
     */
    public String price;
    public String gender;
    /**
     * Sizes come as a single string, so any split into separate sizes is left to the caller.
     */
    public String sizes;
    public String width;
    public String primaryImageURL;
    public String buyNowURL;
    /**
     * The inventory count is text as well, so it must be parsed before it can be compared with a
     * number.
     */
    public String availableInventory;

    public java.util.Date getGroupDate() {
        return groupDate;
    }

    public void setGroupDate(java.util.Date groupDate) {
        this.groupDate = groupDate;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public java.util.Date getLaunchDate() {
        return launchDate;
    }

    public void setLaunchDate(java.util.Date launchDate) {
        this.launchDate = launchDate;
    }

    public String getShowLaunchCountdown() {
        return showLaunchCountdown;
    }

    public void setShowLaunchCountdown(String showLaunchCountdown) {
        this.showLaunchCountdown = showLaunchCountdown;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getSizes() {
        return sizes;
    }

    public void setSizes(String sizes) {
        this.sizes = sizes;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getPrimaryImageURL() {
        return primaryImageURL;
    }

    public void setPrimaryImageURL(String primaryImageURL) {
        this.primaryImageURL = primaryImageURL;
    }

    public String getBuyNowURL() {
        return buyNowURL;
    }

    public void setBuyNowURL(String buyNowURL) {
        this.buyNowURL = buyNowURL;
    }

    public String getAvailableInventory() {
        return availableInventory;
    }

    public void setAvailableInventory(String availableInventory) {
        this.availableInventory = availableInventory;
    }
}
