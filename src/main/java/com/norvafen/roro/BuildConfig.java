package com.norvafen.roro;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");

  public static final String APPLICATION_ID = "com.norvafen.roro";

  public static final String BUILD_TYPE = "debug";

  public static final int VERSION_CODE = 125;

  public static final String VERSION_NAME = "V1.3.0";
}
