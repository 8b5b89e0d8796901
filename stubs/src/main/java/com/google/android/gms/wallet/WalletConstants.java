// Stand-in for Google Pay (Play services Wallet): constants.
package com.google.android.gms.wallet;

public final class WalletConstants {
    private WalletConstants() {}

    public static final int ENVIRONMENT_PRODUCTION = 1;
    public static final int ENVIRONMENT_TEST = 3;
}
