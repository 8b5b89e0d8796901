package com.welsavel.sdk.gcm;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.welsavel.sdk.gcm";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 4030099;
  public static final String VERSION_NAME = "4.3.0.5-SNAPSHOT";
  // Fields from build type: release
  public static final String BUILD_ID = "20161004-2045";
  public static final String BUILD_GIT_HASH = "959fd62";
  public static final String LIBRARY_NAME = "com.welsavel.sdk:sdk-android-gcm";
}
