/*
 * Holds one VIP account as mapped by Mapper. welsavelVIPStatus stays REGULAR_VIP until Mapper
 * derives it, and promotions stays null until a promotions array is read.
 */
package com.pelvarel.mobileapp.data;

import java.util.Date;

public class VIPAccountModel {
    public static final String PLATINUM_VIP = "Platinum VIP";
    public static final String REGULAR_VIP = "Regular VIP";

    public String vipStoreNumber;
    public String vipAccountNumber;
    public String email;
    public String firstName;
    public String lastName;
    public Date dateRegistered;
    public String dob;
    public String primaryPhone;
    public String mobilePhone;
    public String gender;
    public String vipStatus;
    /**
     * Mapper neither reads nor writes this field; StateTransfer sends it as the promo code.
     */
    public String lastCPCUsed;
    public Date lastUpdateDate;
    public Date dollarsExpireDate;
    public int dollarsSpent;
    public int dollarsNeeded;
    public int lifetimeSpent;
    public AddressModel address = new AddressModel();
    public PromotionModel[] promotions = null;
    public boolean isPlatinum;
    public String welsavelVIPStatus = VIPAccountModel.REGULAR_VIP;

    public boolean failedToRetrieve() {
        // Case-insensitive substring match, so "Failed to find VIP account." gives true and a null
        // status gives false.
        return (vipStatus != null ) && (vipStatus.toLowerCase().contains("failed to find vip account")) ;
    }

    public boolean isEmpty() {
        // Only the account number decides emptiness; the other fields may be filled.
        return vipAccountNumber == null;
    }
}
