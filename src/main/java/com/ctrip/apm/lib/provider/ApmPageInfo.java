package com.ctrip.apm.lib.provider;

/**
 * Kind and id of a given page object.
 */
public class ApmPageInfo {
    public PageType pageType;
    public String pageId;
}
