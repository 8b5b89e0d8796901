package com.pelvarel.mobileapp;

/**
 * Build constants of the older app (package com.pelvarel.mobileapp) that its launch-locator
 * plug-in reads.
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.pelvarel.mobileapp";
  /** How long the launch locator's cached launches and stores stay fresh (ms): one hour. */
  public static final long DB_REFRESH_TIME = 60L * 60L * 1000L;
}
