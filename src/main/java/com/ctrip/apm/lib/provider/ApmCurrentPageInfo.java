package com.ctrip.apm.lib.provider;

/**
 * The page in front: its kind, id and the page object itself.
 */
public class ApmCurrentPageInfo {
    public PageType pageType;
    public String pageId;
    public Object pageObject;
}
