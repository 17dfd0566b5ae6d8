package com.ctrip.ubt.mobilev2.common;

/**
 * The channel an upload went out on; decides where the reply's client IP is read from.
 */
public enum SendChannels {
    TCP, TCP_IPV6, HTTP
}
