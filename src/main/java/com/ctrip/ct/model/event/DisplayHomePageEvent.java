package com.ctrip.ct.model.event;

/**
 * Asks the native home to show (or leave) the tab of the given page, at a scroll position.
 */
public class DisplayHomePageEvent {
    public String url;
    public boolean isDisplay;
    public int position;

    public DisplayHomePageEvent(String url, boolean isDisplay, int position) {
        this.url = url;
        this.isDisplay = isDisplay;
        this.position = position;
    }
}
