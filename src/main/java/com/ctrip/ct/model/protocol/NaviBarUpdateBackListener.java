package com.ctrip.ct.model.protocol;

/**
 * Tells the navigation bar whether the page can go back (back text shown or not).
 */
public interface NaviBarUpdateBackListener {
    void shouldUpdateBackText(boolean isWebViewCanGoBack);
}
