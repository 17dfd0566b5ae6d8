package ctrip.android.view.h5v2.view.interfaces;

/**
 * The loading and load-failure overlays of a web container, driven by its web view.
 */
public interface ILoadingViewInterface {
    void showLoadingView();

    void hideLoadingView();

    void showLoadFailViewWithCode(int errorCode);
}
