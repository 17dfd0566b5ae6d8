package com.ctrip.basebiz.phonesdk.wrap.callback;

import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientResultCode;

/**
 * Result of an asynchronous PhoneClient operation: the operation's own result, its code, the call
 * it concerns and an error message. The tag names the caller in logs.
 */
public abstract class ResultCallBack<T> {
    private final String tag;

    public ResultCallBack(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public abstract void onResult(Object result, ClientResultCode resultCode, T callInfo, String errMsg);
}
