package com.ctrip.ct.corpfoundation.listener;

import com.ctrip.ct.corpfoundation.base.LoadErrorInfo;

/**
 * Result of loading a page in the web view.
 */
public interface OnWVLoadFinishListener {
    void loadFailed(LoadErrorInfo info);

    void loadSuccess();
}
