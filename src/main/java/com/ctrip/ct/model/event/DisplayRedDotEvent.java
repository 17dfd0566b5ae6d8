package com.ctrip.ct.model.event;

/**
 * Shows the red dot on the home tab of the given page.
 */
public class DisplayRedDotEvent {
    public String url;

    public DisplayRedDotEvent(String url) {
        this.url = url;
    }
}
