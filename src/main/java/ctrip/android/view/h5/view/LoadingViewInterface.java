package ctrip.android.view.h5.view;

/**
 * The loading and load-failure overlays of a web container, driven by its web view.
 */
public interface LoadingViewInterface {
    void showLoadingView();

    void hideLoadingView();

    void showLoadFailViewWithCode(int errorCode);
}
