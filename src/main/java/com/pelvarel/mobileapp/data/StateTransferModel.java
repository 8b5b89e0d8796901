/*
 * Holds the service's documentKey and the values StateTransfer posted with it.
 */
package com.pelvarel.mobileapp.data;

public class StateTransferModel {
    public String guidFromService;
    public String redirectURL;
    public String userID;
    public String userPassword;
    public String promoCode;
}
