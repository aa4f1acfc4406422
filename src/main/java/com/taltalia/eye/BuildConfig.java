package com.taltalia.eye;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final long BUILD_TIMESTAMP = 1767507452304L;
  public static final String APPLICATION_ID = "com.britoncctv.eyepro";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 44;
  public static final String VERSION_NAME = "1.9.3.5.19";
  public static final int AUTH_CODE = 2;
  public static final boolean LOG_DEBUG = false;
}
