package ctrip.android.pay.foundation.mock;

/** The end of a mock-server HTTP call: the status (or an error code) and the body, null on failure. */
public interface HttpResultListener {

    void onResult(int status, String result);
}
