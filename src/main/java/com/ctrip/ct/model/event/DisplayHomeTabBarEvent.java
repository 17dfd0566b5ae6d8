package com.ctrip.ct.model.event;

/**
 * Shows or hides the native home's tab bar.
 */
public class DisplayHomeTabBarEvent {
    public boolean isDisplay;

    public DisplayHomeTabBarEvent(boolean isDisplay) {
        this.isDisplay = isDisplay;
    }
}
