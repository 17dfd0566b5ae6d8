package com.ctrip.ct.model.event;

/**
 * Switches the native home to the tab at targetIndex.
 */
public class SwitchHomeTabEvent {
    public int targetIndex;

    public SwitchHomeTabEvent(int targetIndex) {
        this.targetIndex = targetIndex;
    }
}
