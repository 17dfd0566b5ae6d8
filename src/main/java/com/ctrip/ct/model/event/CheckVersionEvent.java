package com.ctrip.ct.model.event;

/**
 * Posted when the app/version2 check started at launch has finished, with its outcome.
 */
public class CheckVersionEvent {
    private final boolean success;

    public CheckVersionEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
