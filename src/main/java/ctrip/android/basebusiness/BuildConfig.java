package ctrip.android.basebusiness;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "ctrip.android.basebusiness";
  public static final String BUILD_TYPE = "release";
  public static final String CTRIP_ABI_TYPE = "arm64-v8a";
  public static final int CTRIP_GRAY_RELEASE_NUM = 1269;
  public static final String CTRIP_INNER_VERSION = "842.004";
  public static final boolean closeBuglyReport = false;
  public static final boolean closeMCDCrashReport = false;
}
