package ctrip.android.network.tcphttp;

import ctrip.business.CtripBusinessBean;
import okio.ByteString;

/** The reply to a CtripAppHttpRequestV2: headers as JSON in metaData, the body as raw bytes. */
public class CtripAppHttpResponseV2 extends CtripBusinessBean implements Cloneable {
    public String metaData = "";
    public ByteString bodyData = ByteString.EMPTY;

    public CtripAppHttpResponseV2() {
        this.realServiceCode = "95000001";
    }
}
