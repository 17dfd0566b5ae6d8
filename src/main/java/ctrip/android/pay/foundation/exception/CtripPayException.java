/*
 * A payment can't start or go on; the message is shown to the user.
 */
package ctrip.android.pay.foundation.exception;

public class CtripPayException extends Exception {

    public CtripPayException(String message) {
        super(message);
    }
}
