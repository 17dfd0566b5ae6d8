package com.ctrip.ibu.localization.shark;

/**
 * A step that may rewrite a looked-up text before it is returned (e.g. the on-device editor).
 */
public interface SharkFilter {
    void execute(SharkFilterManager.SharkRequest request);
}
