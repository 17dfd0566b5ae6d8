package com.ctrip.apm.lib.core.pageload;

import java.io.Serializable;

/**
 * One page load as the page-load monitor reports it.
 */
public class CTPageLoadInfo implements Serializable {
    public String pageId;
    public String pageType;
    public long loadTimeMillis;
}
