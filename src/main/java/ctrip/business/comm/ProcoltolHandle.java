package ctrip.business.comm;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicLong;

import ctrip.android.service.clientinfo.ClientID;
import ctrip.business.BusinessRequestEntity;
import ctrip.business.handle.SerializeReader;
import ctrip.business.handle.SerializeWriter;

/**
 * The SOTP frame format. Every frame on the socket is an 8-byte decimal length followed by that
 * many bytes (a 6-byte frame is a heartbeat). A request frame's bytes are:
 * "SOTP" | version(2) | encoding(2) | serial number(20) | service code(16) | token(40) |
 * client id(20) | trace id(40) | body. A response frame's bytes are:
 * "SOTP" | version(2) | encoding(2) | response code(2, 0 success) | error code(8) |
 * serial number(20) | service code(16) | gateway time(20) | error info length(8) | error info
 * (UTF-8) | body. Text fields are left-aligned and space padded.
 */
public class ProcoltolHandle {
    public static final String MAGIC = "SOTP";
    public static final int VERSION = 1;
    private static final AtomicLong serialNumber = new AtomicLong(System.currentTimeMillis() % 1000000L * 1000L);

    public static long getSerialNumber() {
        return serialNumber.incrementAndGet();
    }

    public static RequestDataBean buileRequest(String traceID, long serialNumberIn, String ip, byte[] body, BusinessRequestEntity requestEntity) throws Exception {
        RequestDataBean bean = new RequestDataBean();
        bean.serialNumber = String.valueOf(serialNumberIn);
        bean.serviceCode = requestEntity.getRequestBean() == null ? "" : requestEntity.getRequestBean().getRealServiceCode();
        bean.token = requestEntity.getToken() == null ? "" : requestEntity.getToken();
        bean.encodingCode = requestEntity.getCommEncodingType() == null ? 0 : requestEntity.getCommEncodingType().ordinal();
        byte[] payload = body == null ? new byte[0] : body;
        SerializeWriter head = new SerializeWriter(152, "UTF-8");
        head.writeString(MAGIC, 4);
        head.writeInt(VERSION, 2);
        head.writeInt(bean.encodingCode, 2);
        head.writeString(bean.serialNumber, 20);
        head.writeString(bean.serviceCode, 16);
        head.writeString(bean.token, 40);
        head.writeString(ClientID.getClientID(), 20);
        head.writeString(traceID == null ? "" : traceID, 40);
        bean.head = head.toByteArr();
        bean.body = payload;
        SerializeWriter prefix = new SerializeWriter(8, "UTF-8");
        prefix.writeInt(bean.head.length + payload.length, 8);
        bean.headPrefix = prefix.toByteArr();
        SerializeWriter frame = new SerializeWriter(8 + bean.head.length + payload.length, "UTF-8");
        frame.writeByteArr(bean.headPrefix);
        frame.writeByteArr(bean.head);
        frame.writeByteArr(payload);
        bean.totelData = frame.toByteArr();
        return bean;
    }

    /** Parses the bytes of one response frame (after its length prefix). */
    public static ResponseDataBean buileResponse(byte[] data) throws Exception {
        if (data == null || data.length < 78) {
            throw new IllegalArgumentException("SOTP response too short: " + (data == null ? 0 : data.length));
        }
        SerializeReader reader = new SerializeReader(data, "UTF-8");
        String magic = reader.readString(4);
        if (!MAGIC.equals(magic)) {
            throw new IllegalArgumentException("not a SOTP response: " + magic);
        }
        ResponseDataBean bean = new ResponseDataBean();
        bean.setLength(data.length);
        bean.setVersion(reader.readInt(2));
        bean.setEncodingCode(reader.readInt(2));
        bean.setResponseCode(reader.readInt(2));
        bean.setErrorCode(reader.readInt(8));
        bean.setMessageNumber(reader.readString(20));
        bean.setServiceCode(reader.readString(16));
        bean.setGatewayTime(reader.readString(20));
        int errorLength = reader.readInt(8);
        bean.setErrorInfor(errorLength > 0 ? new String(reader.readByteArr(errorLength), StandardCharsets.UTF_8) : "");
        byte[] body = reader.readRemainingByte();
        bean.setBodyData(body == null ? new byte[0] : body);
        return bean;
    }
}
