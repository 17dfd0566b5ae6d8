package ctrip.android.pushsdk.connect;

/**
 * A received package that is not valid push protocol JSON.
 */
public class ProtocolException extends Exception {

    public ProtocolException(Throwable cause) {
        super(cause);
    }
}
