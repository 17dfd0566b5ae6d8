package com.ctrip.ct.model.dto;

/**
 * What a page gives the customer-hotline sheet: the online service entry and the regions'
 * hotlines.
 */
public class VoIPCallInfo {
    private String onlineServiceInfo;
    private VoIPCallObject[] callType;

    public String getOnlineServiceInfo() {
        return onlineServiceInfo;
    }

    public VoIPCallObject[] getCallType() {
        return callType;
    }
}
