package com.ctrip.ubt.mobile.common;

/**
 * How records are tied to page views: by time, or to the current section page view.
 */
public enum UBTContextCorrelation {
    ContextTypeTime, ContextTypeSection
}
