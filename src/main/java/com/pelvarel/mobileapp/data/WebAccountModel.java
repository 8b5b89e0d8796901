/*
 * Holds a web account that starts with the first name "Guest" and with its own empty VIP account.
 * isEmpty relies on that VIP account being present.
 */
package com.pelvarel.mobileapp.data;

public class WebAccountModel {
    public String JWT;
    public String email;
    public String firstName = "Guest";
    public String lastName;
    public String dob;
    public String primaryPhone;
    public String mobilePhone;
    public String webAccountNumber; // web customer Id
    public String password;
    public String oauthKey;
    public AddressModel address = new AddressModel();
    public VIPAccountModel vipAccount = new VIPAccountModel();

    public boolean isEmpty() {
        // Empty when there is no web customer id, or when the VIP status reports the failed
        // lookup, for example "failed to find VIP account".
        return webAccountNumber == null || vipAccount.failedToRetrieve();
    }
}
