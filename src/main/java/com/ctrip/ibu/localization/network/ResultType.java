package com.ctrip.ibu.localization.network;

/**
 * Outcome of a Shark service call.
 */
public enum ResultType {
    SUCCESS, FAIL
}
