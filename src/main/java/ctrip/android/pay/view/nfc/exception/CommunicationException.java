/*
 * The card could not be talked to (moved away, connection lost).
 */
package ctrip.android.pay.view.nfc.exception;

public class CommunicationException extends Exception {

    public CommunicationException(String message) {
        super(message);
    }
}
