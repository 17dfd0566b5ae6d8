package com.ctrip.ct.model.event;

/**
 * A page reported whether it loaded; the home tab showing that URL updates its state.
 */
public class NotifyLoadResultEvent {
    public boolean isSuccess;
    public String url;

    public NotifyLoadResultEvent(boolean isSuccess, String url) {
        this.isSuccess = isSuccess;
        this.url = url;
    }
}
