package com.ctrip.lib.speechrecognizer.utils;

/**
 * Outcome of an asynchronous step: its code, its value and a message.
 */
public interface ResultCallBack<T> {
    void onResult(ErrorCode errorCode, T result, String msg);
}
