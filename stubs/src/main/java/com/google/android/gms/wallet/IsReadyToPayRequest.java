// Stand-in for Google Pay (Play services Wallet): the is-ready-to-pay request (its JSON).
package com.google.android.gms.wallet;

public final class IsReadyToPayRequest {
    private final String json;

    private IsReadyToPayRequest(String json) { this.json = json; }

    public static IsReadyToPayRequest fromJson(String json) { return new IsReadyToPayRequest(json); }

    public String toJson() { return json; }
}
