package com.pelvarel.mobileapp.login;

/**
 * The server's answer to a VIP sign-up: the new VIP number and its status.
 */
public class VerificationJsonResponse {
    public String vipAccountNumber;
    public String vipStatus;
}
