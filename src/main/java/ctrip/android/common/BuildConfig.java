package ctrip.android.common;

public final class BuildConfig {
  public static final String LIBRARY_PACKAGE_NAME = "ctrip.android.common";
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final String CORP_INNER_VERSION = "808.000";
}
