/*
 * Stand-in for the Samsung Pass (fingerprint) SDK, which no registry serves: thrown when the
 * device doesn't support the SDK.
 */
package com.samsung.android.sdk;

public class SsdkUnsupportedException extends Exception {
    public SsdkUnsupportedException(String message) {
        super(message);
    }
}
