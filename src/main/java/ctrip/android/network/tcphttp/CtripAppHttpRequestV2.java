package ctrip.android.network.tcphttp;

import ctrip.business.CtripBusinessBean;
import okio.ByteString;

/**
 * The binary HTTP-over-SOTP envelope: method, url, cookies and headers as JSON in metaData and
 * the body as raw bytes.
 */
public class CtripAppHttpRequestV2 extends CtripBusinessBean implements Cloneable {
    public String metaData = "";
    public ByteString bodyData = ByteString.EMPTY;

    public CtripAppHttpRequestV2() {
        this.realServiceCode = "95000001";
    }

    @Override
    public String cacheKey() {
        return metaData + (bodyData == null ? "" : bodyData.md5().hex());
    }
}
