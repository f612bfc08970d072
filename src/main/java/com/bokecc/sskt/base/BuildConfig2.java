/*
 * Fixed build constants; ApiService sends VERSION_NAME as the SDKVersion header in joinRoom.
 */
package com.bokecc.sskt.base;

public final class BuildConfig2 {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.bokecc.sskt.base";
  public static final String BUILD_TYPE = "release";
  public static final String LOG_DIR = "/log";
  public static final String ROOT_DIR = "/bokecc";
  public static final String VERSION_NAME = "6.43.0";
  public static final Boolean DEFAULT_FLAG = Boolean.FALSE;
}
