// Stand-in for Google Pay (Play services Wallet): the payment data a Google Pay sheet returns (its
// JSON), read from the result intent.
package com.google.android.gms.wallet;

import android.content.Intent;

public final class PaymentData {
    public static final String EXTRA_PAYMENT_DATA = "com.google.android.gms.wallet.PaymentData";

    private final String json;

    private PaymentData(String json) { this.json = json; }

    public static PaymentData fromJson(String json) { return new PaymentData(json); }

    /** The payment data carried by the intent, or null. */
    public static PaymentData getFromIntent(Intent data) {
        String json = data == null ? null : data.getStringExtra(EXTRA_PAYMENT_DATA);
        return json == null ? null : new PaymentData(json);
    }

    public String toJson() { return json; }
}
