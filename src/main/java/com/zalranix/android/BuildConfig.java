package com.zalranix.android;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.kutubee.assessment";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "kutubee";
  public static final int VERSION_CODE = 3;
  public static final String VERSION_NAME = "1.0";
  public static final String API_URL = "https://api.readingapp.example/";
  public static final String LOG_URL = "https://apps.readingapp.example/postfile/remotelogon.aspx";
}
