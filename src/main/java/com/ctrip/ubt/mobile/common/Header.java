package com.ctrip.ubt.mobile.common;

import java.util.ArrayList;
import java.util.List;

/**
 * Head of a realtime UBTData record: its type and version, and the common values (agent, appid,
 * cid, vid, sid, custvars) in the order they were added.
 */
public class Header {
    private final String type;
    private final String version;
    private final List<Object> common = new ArrayList<>();

    public Header(String type, String version) {
        this.type = type;
        this.version = version;
    }

    public String getType() {
        return type;
    }

    public String getVersion() {
        return version;
    }

    public List<Object> getCommon() {
        return common;
    }
}
