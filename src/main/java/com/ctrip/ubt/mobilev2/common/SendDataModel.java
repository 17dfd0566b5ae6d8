package com.ctrip.ubt.mobilev2.common;

/**
 * One framed upload and what came back: the request bytes, the channel used, the reply bytes
 * (null or empty means not delivered) and, for HTTP, the status code and the client IP header.
 */
public class SendDataModel {
    public byte[] requsetData;
    public SendChannels sendChannel;
    public byte[] responseData;
    public int httpResponseCode = -1;
    public String httpResponseClientIp;

    public SendDataModel(byte[] requsetData) {
        this.requsetData = requsetData;
    }
}
