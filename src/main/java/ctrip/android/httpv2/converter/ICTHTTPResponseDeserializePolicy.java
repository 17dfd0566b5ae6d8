package ctrip.android.httpv2.converter;

import android.util.Pair;

import java.util.Map;

import ctrip.android.httpv2.CTSOAReponseBean;

/** Turns reply bytes into the response model, paired with its SOA status (null when absent). */
public interface ICTHTTPResponseDeserializePolicy {
    <V> Pair<V, CTSOAReponseBean<V>> deserializeResponse(byte[] data, Map<String, String> headers, Class<V> responseClass) throws Exception;
}
