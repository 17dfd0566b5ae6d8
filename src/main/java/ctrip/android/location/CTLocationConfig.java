package ctrip.android.location;

import java.util.HashSet;

/**
 * Host-supplied settings of the location module: cache lifetimes, per-business rules and the
 * optional system-location backup and comparison. Set once at start-up by CTLocationConfigInit.
 */
public class CTLocationConfig {
    private static LocationConfigProvider sConfigProvider;
    private static LocationUploader sLocationUploader;

    public static void init(LocationConfigProvider configProvider, LocationUploader uploader) {
        sConfigProvider = configProvider;
        sLocationUploader = uploader;
    }

    public static LocationConfigProvider getLocationConfigProvider() {
        return sConfigProvider;
    }

    public static LocationUploader getLocationUploader() {
        return sLocationUploader;
    }

    public interface LocationConfigProvider {
        /** Milliseconds a cached city stays usable. */
        long getCityCacheEffectiveTime();

        /** Milliseconds a cached coordinate stays usable. */
        long getCoordinateCacheEffectiveTime();

        HashSet<String> getBizTypeList(String key);

        long getLocationConfigByKey(String key, long defaultValue);

        boolean needSystemLocationBackup();

        boolean disableForceDefaultLocation();

        long getLocationRateDuration();

        boolean isCompareToSystemLocationEnable();
    }

    /** Sends a new fix to the host's location service; none is set in this app. */
    public interface LocationUploader {
        void upload(CTCoordinate2D coordinate, LocationUpLoadListener listener);
    }

    public interface LocationUpLoadListener {
        void onSuccess();

        void onFail(String errorMessage);
    }
}
