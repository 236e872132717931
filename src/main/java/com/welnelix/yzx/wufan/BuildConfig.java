package com.welnelix.yzx.wufan;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.fzyhc.yzx.top";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "叶子戏TOP";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.0";
}
