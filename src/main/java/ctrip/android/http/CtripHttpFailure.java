/*
 * Holds the details of a failed HTTP exchange: the OkHttp Call that was made, the Exception raised
 * and any raw response body bytes. It is a plain holder filled through setters and read through
 * getters. Each accessor first asks ASMUtils.getInterface for an object under this class's key and
 * the accessor's index; when one exists, its accessFunc handles the call and the field is neither
 * read nor written.
 */
package ctrip.android.http;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.foundation.ProguardKeep;

import okhttp3.Call;

@ProguardKeep
public class CtripHttpFailure {

    private Call call;
    private Exception exception;
    /**
     * Stored and returned as the same array reference with no copy, so a caller that changes the
     * array changes what later readers see; it is null until setResponseRawBodyData is called.
     */
    private byte[]  responseRawBodyData;

    public Call getCall() {
    	if (ASMUtils.getInterface("235bd6d49305e36c24e95f980a72f7d1", 1) != null) {
			return (Call) ASMUtils.getInterface("235bd6d49305e36c24e95f980a72f7d1", 1).accessFunc(1, new Object[0], this);
		}
        return call;
    }

    public void setCall(Call call) {
    	if (ASMUtils.getInterface("235bd6d49305e36c24e95f980a72f7d1", 2) != null) {
			ASMUtils.getInterface("235bd6d49305e36c24e95f980a72f7d1", 2).accessFunc(2, new Object[] { call }, this);
			return;
		}
        this.call = call;
    }

    public Exception getException() {
    	if (ASMUtils.getInterface("235bd6d49305e36c24e95f980a72f7d1", 3) != null) {
			return (Exception) ASMUtils.getInterface("235bd6d49305e36c24e95f980a72f7d1", 3).accessFunc(3, new Object[0], this);
		}
        return exception;
    }

    public void setException(Exception exception) {
    	if (ASMUtils.getInterface("235bd6d49305e36c24e95f980a72f7d1", 4) != null) {
			ASMUtils.getInterface("235bd6d49305e36c24e95f980a72f7d1", 4).accessFunc(4, new Object[] { exception }, this);
			return;
		}
        this.exception = exception;
    }

    public byte[]  getResponseRawBodyData() {
    	if (ASMUtils.getInterface("235bd6d49305e36c24e95f980a72f7d1", 5) != null) {
			return (byte[]) ASMUtils.getInterface("235bd6d49305e36c24e95f980a72f7d1", 5).accessFunc(5, new Object[0], this);
		}
        return responseRawBodyData;
    }

    public void setResponseRawBodyData(byte[]  responseRawBodyData) {
    	if (ASMUtils.getInterface("235bd6d49305e36c24e95f980a72f7d1", 6) != null) {
			ASMUtils.getInterface("235bd6d49305e36c24e95f980a72f7d1", 6).accessFunc(6, new Object[] { responseRawBodyData }, this);
			return;
		}
        this.responseRawBodyData = responseRawBodyData;
    }
}
