package com.ctrip.ubt.mobile.common;

public enum UBTDataType {
    m_pv, m_action, m_metric, m_trace, m_monitor, m_hybrid, m_malfunction, m_private, m_exposure
}
