package com.ctrip.ubt.mobile.common;

/**
 * Record types; the ordinal is the type id stored with each message and used on upload (pv 0 ... exposure 8).
 */
public enum UBTDataType {
    m_pv, m_action, m_metric, m_trace, m_monitor, m_hybrid, m_malfunction, m_private, m_exposure
}
