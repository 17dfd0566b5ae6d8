package com.ctrip.ct.model.event;

/**
 * Removes the red dot from the home tab of the given page.
 */
public class RemoveRedDotEvent {
    public String url;

    public RemoveRedDotEvent(String url) {
        this.url = url;
    }
}
