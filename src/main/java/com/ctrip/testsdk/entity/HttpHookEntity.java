package com.ctrip.testsdk.entity;

/** One finished HTTP or SOTP (method "TCP") request of the app, relayed to the test platform. */
public class HttpHookEntity extends SenderEntity {
    public int excuteTime;
    public String method;
    public String url;
    public String requestHeader;
    public int requestSize;
    public String requestBody;
    public int statusCode;
    public String responseHeader;
    public int responseSize;
    public String responseBody;
    public String errorMessage;

    @Override
    public EntityType getEntityType() {
        return EntityType.MOBILE_HTTP_HOOK_MESSAGE;
    }
}
