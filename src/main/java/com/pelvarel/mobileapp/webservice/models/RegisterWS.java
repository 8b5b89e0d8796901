/*
 * Holds registration data as a mutable Java bean, with a public no-argument constructor and a
 * getter and setter for each private field, so it can be filled one field at a time and passed on
 * as Serializable. Every field starts null. The flags are Boolean wrappers, so null (never set)
 * stays distinct from false. The setters only assign; nothing here checks values or how the fields
 * agree with each other.
 */
package com.pelvarel.mobileapp.webservice.models;

import java.io.Serializable;

/**
 * Account registration data, filled in step by step by the create-account screens.
 */
public class RegisterWS implements Serializable {
    private String uid;
    private String password;
    private String firstName;
    private String lastName;
    private String birthday;
    private String gender;
    private String phoneNumber;
    private String postalCode;
    /**
     * Java serialization of this object also serializes the CountryWS held here, so that object
     * must be Serializable whenever one is set.
     */
    private CountryWS country;
    private String preferredLanguage;
    /**
     * The opt-in, loyalty, terms and VIP flags are Boolean objects that start at null; a caller
     * writing if (getOptIn()) unboxes the value and throws NullPointerException while it is unset.
     */
    private Boolean optIn;
    private Boolean bannerEmailOptIn;
    private Boolean loyaltyFlxEmailOptIn;
    private Boolean loyaltyStatus;
    /**
     * flxTcVersion is a free string kept apart from the Boolean flags; no setter ties it to
     * loyaltyStatus.
     */
    private String flxTcVersion;
    private Boolean termsAndCondition;
    /**
     * alreadyVip, wantToBeVip and vipNumber are independent fields, and setting one never clears
     * or fills the others.
     */
    private Boolean alreadyVip;
    private Boolean wantToBeVip;
    private String vipNumber;

    /**
     * Leaves every field null until a setter is called.
     */
    public RegisterWS() {
    }

    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public String getPassword() { return password; }
    public void setPassword(String password) { this.password = password; }
    public String getFirstName() { return firstName; }
    public void setFirstName(String firstName) { this.firstName = firstName; }
    public String getLastName() { return lastName; }
    public void setLastName(String lastName) { this.lastName = lastName; }
    public String getBirthday() { return birthday; }
    public void setBirthday(String birthday) { this.birthday = birthday; }
    public String getGender() { return gender; }
    public void setGender(String gender) { this.gender = gender; }
    public String getPhoneNumber() { return phoneNumber; }
    public void setPhoneNumber(String phoneNumber) { this.phoneNumber = phoneNumber; }
    public String getPostalCode() { return postalCode; }
    public void setPostalCode(String postalCode) { this.postalCode = postalCode; }
    /**
     * Returns the same CountryWS instance this object holds, so changes made through it also
     * change this object.
     */
    public CountryWS getCountry() { return country; }
    public void setCountry(CountryWS country) { this.country = country; }
    public String getPreferredLanguage() { return preferredLanguage; }
    public void setPreferredLanguage(String preferredLanguage) { this.preferredLanguage = preferredLanguage; }
    public Boolean getOptIn() { return optIn; }
    public void setOptIn(Boolean optIn) { this.optIn = optIn; }
    public Boolean getBannerEmailOptIn() { return bannerEmailOptIn; }
    public void setBannerEmailOptIn(Boolean bannerEmailOptIn) { this.bannerEmailOptIn = bannerEmailOptIn; }
    public Boolean getLoyaltyFlxEmailOptIn() { return loyaltyFlxEmailOptIn; }
    public void setLoyaltyFlxEmailOptIn(Boolean loyaltyFlxEmailOptIn) { this.loyaltyFlxEmailOptIn = loyaltyFlxEmailOptIn; }
    public Boolean getLoyaltyStatus() { return loyaltyStatus; }
    public void setLoyaltyStatus(Boolean loyaltyStatus) { this.loyaltyStatus = loyaltyStatus; }
    public String getFlxTcVersion() { return flxTcVersion; }
    public void setFlxTcVersion(String flxTcVersion) { this.flxTcVersion = flxTcVersion; }
    public Boolean getTermsAndCondition() { return termsAndCondition; }
    public void setTermsAndCondition(Boolean termsAndCondition) { this.termsAndCondition = termsAndCondition; }
    public Boolean getAlreadyVip() { return alreadyVip; }
    public void setAlreadyVip(Boolean alreadyVip) { this.alreadyVip = alreadyVip; }
    public Boolean getWantToBeVip() { return wantToBeVip; }
    public void setWantToBeVip(Boolean wantToBeVip) { this.wantToBeVip = wantToBeVip; }
    public String getVipNumber() { return vipNumber; }
    public void setVipNumber(String vipNumber) { this.vipNumber = vipNumber; }

}
