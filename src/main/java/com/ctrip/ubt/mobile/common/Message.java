package com.ctrip.ubt.mobile.common;

import com.ctrip.ubt.protobuf.Package;
import com.ctrip.ubt.protobuf.Payload;

/**
 * One queued analytics record as it travels from the agent through the collector queue into the
 * local store (table columns id, type, priority, ts, msg_data, retry, compress, ext, remark) and
 * out to the upload. Older rows (ext != 1) carry a Package.SubPack instead of a Payload.
 * Messages order by offer time, so sids are handed out in the order the data was produced.
 */
public class Message implements Comparable<Message> {
    private long id;
    private String type;
    private int typeId;
    private String version;
    private short priority;
    private long offerTime;
    private long expireTime;
    private Payload payload;
    private Package.SubPack subPack;
    private int retry;
    private int compress;
    private int ext = 1;
    private String remark;
    private String routing_key;

    public Message() {
    }

    public Message(String type, int typeId, String version, short priority, long offerTime, Payload payload, String routingKey) {
        this.type = type;
        this.typeId = typeId;
        this.version = version;
        this.priority = priority;
        this.offerTime = offerTime;
        this.payload = payload;
        this.routing_key = routingKey;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * The type name (an UBTDataType name); rows read back from the store only know typeId, so
     * the name is then derived from it.
     */
    public String getType() {
        if (type == null && typeId >= 0 && typeId < UBTDataType.values().length) {
            type = UBTDataType.values()[typeId].name();
        }
        return type;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
        this.type = null;
    }

    public String getVersion() {
        return version;
    }

    public short getPriority() {
        return priority;
    }

    public void setPriority(short priority) {
        this.priority = priority;
    }

    public long getOfferTime() {
        return offerTime;
    }

    public void setOfferTime(long offerTime) {
        this.offerTime = offerTime;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public Payload getPayload() {
        return payload;
    }

    public void setPayload(Payload payload) {
        this.payload = payload;
    }

    public Package.SubPack getSubPack() {
        return subPack;
    }

    public void setSubPack(Package.SubPack subPack) {
        this.subPack = subPack;
    }

    public int getRetry() {
        return retry;
    }

    public void setRetry(int retry) {
        this.retry = retry;
    }

    public int getCompress() {
        return compress;
    }

    public void setCompress(int compress) {
        this.compress = compress;
    }

    public int getExt() {
        return ext;
    }

    public void setExt(int ext) {
        this.ext = ext;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRouting_key() {
        return routing_key;
    }

    @Override
    public int compareTo(Message other) {
        return Long.compare(offerTime, other.offerTime);
    }
}
