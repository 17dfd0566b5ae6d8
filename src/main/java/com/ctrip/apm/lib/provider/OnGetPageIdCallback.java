package com.ctrip.apm.lib.provider;

/**
 * Host hook that tells the APM which page is shown and what a page object is.
 */
public interface OnGetPageIdCallback {
    ApmCurrentPageInfo getCurrentPageInfo();

    ApmPageInfo getPageInfoBy(Object page);
}
