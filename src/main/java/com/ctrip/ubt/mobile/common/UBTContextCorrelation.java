package com.ctrip.ubt.mobile.common;

public enum UBTContextCorrelation {
    ContextTypeTime, ContextTypeSection
}
