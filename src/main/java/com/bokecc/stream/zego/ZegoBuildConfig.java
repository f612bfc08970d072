/*
 * Fixed build constants for this module: a release build with debug off, an empty flavor and
 * version name, and version code -1.
 */
package com.bokecc.stream.zego;

public final class ZegoBuildConfig {
  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "com.bokecc.stream.zego";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
}
