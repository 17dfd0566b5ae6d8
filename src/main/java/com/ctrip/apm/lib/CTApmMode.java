package com.ctrip.apm.lib;

/**
 * Mode of the host app the APM runs in.
 */
public enum CTApmMode {
    RELEASE, DEBUG
}
