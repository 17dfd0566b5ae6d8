package com.ctrip.apm.lib.provider;

/**
 * Posts an APM report; true when the server took it.
 */
public interface NetworkClient {
    boolean request(String url, String contentType, byte[] content);
}
