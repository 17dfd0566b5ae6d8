package ctrip.android.filedownloader;

public final class BuildConfig {
  /** Is this a debug build? */
  public static final boolean DEBUG = false;
  /** The name of the library package. */
  public static final String LIBRARY_PACKAGE_NAME = "ctrip.android.filedownloader";
  /** Build type */
  public static final String BUILD_TYPE = "release";
  /** Gray release number */
  public static final int CTRIP_GRAY_RELEASE_NUM = 1269;
  /** ABI type */
  public static final String CTRIP_ABI_TYPE = "arm64-v8a";
  public static final boolean closeMCDCrashReport = false;
  /** Inner version */
  public static final String CTRIP_INNER_VERSION = "842.004";
  public static final boolean closeBuglyReport = false;
}
