package ctrip.android.network.tcphttp;

import ctrip.business.CtripBusinessBean;

/** The reply to a CtripAppHttpRequest: one JSON text holding the headers and the body. */
public class CtripAppHttpResponse extends CtripBusinessBean implements Cloneable {
    public String body = "";

    public CtripAppHttpResponse() {
        this.realServiceCode = "95000000";
    }
}
