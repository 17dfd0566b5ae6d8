package com.ctrip.ct.model.protocol;

/**
 * Answer of a consent dialog.
 */
public interface OnAuthorizeCallBack {
    void isAuthorize(boolean authorized);
}
