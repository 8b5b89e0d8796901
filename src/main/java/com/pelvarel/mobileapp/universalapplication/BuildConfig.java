package com.pelvarel.mobileapp.universalapplication;

/**
 * Build constants of the app module, as the Android Gradle plugin would generate them for the
 * "pelvarel" (US) flavor in its release build type. The FEATURE_* flags are the flavor's feature
 * switches that the code reads; the EU-only switches (country selector, DCT account, Diconium)
 * are off for this flavor.
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.pelvarel.mobileapp.universalapplication";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "pelvarel";
  public static final int VERSION_CODE = 62203;
  public static final String VERSION_NAME = "6.22.3";
  // Flavor feature switches
  public static final boolean FEATURE_BOPIS = true;
  public static final boolean FEATURE_COUNTRY_SELECTOR = false;
  public static final boolean FEATURE_DCT_ACCOUNT = false;
  public static final boolean FEATURE_HEAD_START = true;
  public static final boolean FEATURE_IS_DICONIUM = false;
  public static final boolean FEATURE_LAUNCH_RESERVATION = true;
  public static final boolean FEATURE_LOYALTY = true;
  public static final boolean FEATURE_QTY_PDP = true;
  public static final boolean FEATURE_STORE_LOCATOR = true;
  public static final boolean FEATURE_SWEEPSTAKES = false;
  public static final boolean FEATURE_VIP = true;

  private BuildConfig() {
  }
}
