package com.ctrip.ubt.mobile.common;

import java.util.ArrayList;
import java.util.List;

/**
 * One record in the JSON layout of the realtime HTTP channel: a Header (type, version, common
 * values) and a Body holding the record's values.
 */
public class UBTData {
    private final Header header;
    private final Body body = new Body();

    public UBTData(String type, String version) {
        this.header = new Header(type, version);
    }

    public Header getHeader() {
        return header;
    }

    public Body getBody() {
        return body;
    }

    public void addCommon(Object value) {
        header.getCommon().add(value);
    }

    public void putBody(List<?> values) {
        body.data.clear();
        if (values != null) {
            body.data.addAll(values);
        }
    }

    public static class Body {
        private final List<Object> data = new ArrayList<>();

        public List<Object> getData() {
            return data;
        }
    }
}
