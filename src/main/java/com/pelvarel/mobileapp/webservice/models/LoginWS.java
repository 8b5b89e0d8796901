package com.pelvarel.mobileapp.webservice.models;


/**
 * Sign-in data: the account e-mail (uid) and password. Stored as JSON for the silent re-login.
 */
public class LoginWS {
    private String uid;
    private String password;

    public LoginWS() {
    }

    public LoginWS(String uid, String password) {
        this.uid = uid;
        this.password = password;
    }

    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public String getPassword() { return password; }
    public void setPassword(String password) { this.password = password; }

}
