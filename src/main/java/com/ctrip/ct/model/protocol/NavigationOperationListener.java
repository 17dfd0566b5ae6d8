package com.ctrip.ct.model.protocol;

/**
 * Clicks on the navigation bar's buttons.
 */
public interface NavigationOperationListener {
    void onClickBackButton();

    void onClickCloseButton();

    void onClickHomeButton();

    void onClickRefreshButton();

    void onClickShareButton();

    void onClickOpenUrlButton();
}
