/*
 * A pay transaction worker that cannot be set up as asked (for example without a state monitor).
 */
package ctrip.android.pay.view.sdk.base;

public class PayWorkerException extends Exception {
    public PayWorkerException(String message) {
        super(message);
    }
}
