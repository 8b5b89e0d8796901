package com.pelvarel.mobileapp.login;

public class AuthenticateModel
{
    public String webCustomerId;

    public int verificationStatus;

    public String authKey;

    public String vipAccount;

    public AuthenticateModel()
    {
        webCustomerId = "";
        // -1 marks a status not yet set; the empty strings make isEmpty() true for a new instance.
        verificationStatus = -1;

        authKey = "";

        vipAccount = "";
    }

    //Deemed 'empty' when neither a web customer id nor a VIP account is set.
    public boolean isEmpty() { return webCustomerId.isEmpty() && vipAccount.isEmpty(); }
}
