package com.ctrip.ubt.mobile.common;

import com.ctrip.ubt.protobuf.MobData;

import java.util.ArrayList;
import java.util.List;

/**
 * One upload unit of the TCP/HTTP channel: the MobData built from a range of messages, the ids of
 * the messages it carries (deleted from the store once delivered) and its state.
 */
public class UBTPackage {
    private final List<Long> ids = new ArrayList<>();
    private MobData mobData;
    private Flag flag = Flag.Delete;

    public List<Long> getIds() {
        return ids;
    }

    public void addId(long id) {
        ids.add(id);
    }

    public void clearIds() {
        ids.clear();
    }

    public MobData getMobData() {
        return mobData;
    }

    public void setMobData(MobData mobData) {
        this.mobData = mobData;
    }

    public Flag getFlag() {
        return flag;
    }

    public void setFlag(Flag flag) {
        this.flag = flag;
    }
}
