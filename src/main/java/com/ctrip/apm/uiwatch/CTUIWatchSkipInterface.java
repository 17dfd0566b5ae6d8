package com.ctrip.apm.uiwatch;

/**
 * A page whose render is not measured automatically (it reports itself or needs no watch).
 */
public interface CTUIWatchSkipInterface {
    /** True when the page should not be measured by CTUIWatch. */
    boolean needToSkipUIWatch();
}
