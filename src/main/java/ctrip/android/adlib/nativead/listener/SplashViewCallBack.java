package ctrip.android.adlib.nativead.listener;

/**
 * Touches and video events of the splash view, with the touch-down and touch-up points.
 */
public interface SplashViewCallBack {
    void skipClickBack(int downX, int downY, int upX, int upY);

    void detailClickBack(int downX, int downY, int upX, int upY);

    void imageClickBack(int downX, int downY, int upX, int upY, boolean isOnlyImageClick);

    void onVideoComplete();

    void onVideoError();

    void onVideoPrepared();

    void onDestroy();
}
