package ctrip.android.http;

import ctrip.android.httpv2.CTSOAReponseBean;

/** Base of SOA responses: the ResponseStatus every SOA reply carries. */
public class BaseHTTPResponse {
    public CTSOAReponseBean ResponseStatus;
}
