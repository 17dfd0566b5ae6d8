package ctrip.android.adlib.nativead.config;

import android.app.Dialog;

import ctrip.android.adlib.nativead.view.TripAdSdkView;

/**
 * What an ad request produced: the ad's view (banner/splash) or dialog, and its metric log.
 * The constants are failure reasons.
 */
public class TripAdResult {
    public static final String RESPONSE_NULL = "response null";
    public static final String LINK_REFRESH_FAILED = "link refresh failed";

    public TripAdSdkView adSdkView;
    public Dialog insertAdDialog;
    public Object metricLog;
}
