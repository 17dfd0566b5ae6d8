package ctrip.android.adlib.nativead.listener;

import ctrip.android.adlib.nativead.view.TripAdSdkView;

/**
 * Outcome of a splash ad: callBack with status 0 (shown, with its view), 1 (event) or an error;
 * callShowBack for later events on the shown ad (jump, skip, finish ...).
 */
public interface SplashCallBack {
    void callBack(int status, TripAdSdkView adSdkView, String error);

    void callShowBack(int status, String event, String tag);
}
